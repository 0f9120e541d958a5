package com.moloco.sdk.acm

/** Stand-in for the Moloco SDK's metrics timer: the time since it was started, in milliseconds. */
class AcmTimer(val name: String) {
    private val start = System.currentTimeMillis()

    fun elapsedMillis(): Long = System.currentTimeMillis() - start
}
