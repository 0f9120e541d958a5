package com.moloco.sdk.internal.error.crash

/** Whether one of the service's configured filters claims the crash as the SDK's own (the crash handler asks). */
internal fun CrashDetectorServiceImpl.isFiltered(exception: Throwable): Boolean =
    filterConfig.filters.any { it.isFiltered(exception) }
