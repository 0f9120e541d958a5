package com.moloco.sdk.acm

/** Stand-in for the Moloco SDK's metrics recorder: keeps the events tracked (no metrics server is called). */
object AcmTimers {
    val tracked = mutableListOf<AcmEvent>()

    fun track(event: AcmEvent) {
        synchronized(tracked) { tracked += event }
    }
}
