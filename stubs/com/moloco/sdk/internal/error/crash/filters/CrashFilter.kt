package com.moloco.sdk.internal.error.crash.filters

/** Stand-in for the Moloco SDK's crash filter: whether a crash is the SDK's own. */
fun interface CrashFilter {
    fun isFiltered(exception: Throwable): Boolean
}
