package com.ironsource.mediationsdk.model

/** Stand-in for LevelPlay's network settings of a custom adapter (its name). */
class NetworkSettings(val providerName: String)
