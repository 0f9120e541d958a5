package com.moloco.sdk.publisher

/** Stand-in for the Moloco SDK's mediation info: the name of the mediation that starts the SDK. */
data class MediationInfo(val name: String)
