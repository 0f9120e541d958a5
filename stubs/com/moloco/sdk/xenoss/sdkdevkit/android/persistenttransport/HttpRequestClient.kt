package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport

/** Stand-in for the Moloco SDK's fire-and-forget request client, over the persistent transport. */
class HttpRequestClient(val transport: PersistentTransportClient)
