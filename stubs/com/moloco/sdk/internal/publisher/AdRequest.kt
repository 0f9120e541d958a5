package com.moloco.sdk.internal.publisher

/** Stand-in for the Moloco SDK's ad request: the ad unit and the bid request body sent for it. */
class AdRequest(val adUnitId: String, val body: String)
