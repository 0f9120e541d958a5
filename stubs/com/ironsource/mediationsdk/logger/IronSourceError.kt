package com.ironsource.mediationsdk.logger

/** Stand-in for LevelPlay's error: a code and a message. */
class IronSourceError(val errorCode: Int, val errorMessage: String?) {
    override fun toString() = "errorCode:$errorCode, errorMessage:$errorMessage"
}
