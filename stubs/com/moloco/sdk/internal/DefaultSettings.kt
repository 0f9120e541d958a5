package com.moloco.sdk.internal

/** Stand-in for the Moloco SDK's default settings. */
interface DefaultSettings

class DefaultSettingsImpl : DefaultSettings

/** Stand-in for the Moloco SDK's started instance. */
class DefaultSdk(val appKey: String)
