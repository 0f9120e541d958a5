package com.moloco.sdk.internal.error.crash.filters

/** Stand-in for the Moloco SDK's crash filter: whether a crash is the SDK's own. */
fun interface CrashFilter {
    fun isFiltered(exception: Throwable): Boolean
}

/** The SDK's default filter: a crash whose stack passes through the SDK's classes. */
fun CrashFilter(): CrashFilter = CrashFilter { e -> e.stackTrace.any { it.className.startsWith("com.moloco.sdk.") } }
