package com.ironsource.mediationsdk.adunit.adapter.utility

/** Stand-in for LevelPlay's adapter error types. */
enum class AdapterErrorType { ADAPTER_ERROR_TYPE_NO_FILL, ADAPTER_ERROR_TYPE_INTERNAL }
