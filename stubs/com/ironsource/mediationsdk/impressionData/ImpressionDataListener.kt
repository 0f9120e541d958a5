package com.ironsource.mediationsdk.impressionData

/** Stand-in for ironSource's impression data listener. */
interface ImpressionDataListener {
    fun onImpressionSuccess(impressionData: ImpressionData)
}
