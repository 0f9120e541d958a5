package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport

/** Stand-in for the Moloco SDK's persistent HTTP transport (requests retried across restarts). */
interface PersistentTransportClient {
    fun send(url: String)
}
