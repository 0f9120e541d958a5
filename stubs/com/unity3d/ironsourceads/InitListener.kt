package com.unity3d.ironsourceads

import com.ironsource.mediationsdk.logger.IronSourceError

/** Stand-in for ironSource Ads' init listener. */
interface InitListener {
    fun onInitSuccess()
    fun onInitFailed(error: IronSourceError)
}
