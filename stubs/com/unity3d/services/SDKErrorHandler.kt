package com.unity3d.services

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Stand-in for the Unity Ads SDK's coroutine error handler: it records the SDK's uncaught coroutine errors. */
open class SDKErrorHandler(
    val p0: kotlinx.coroutines.CoroutineDispatcher,
    val p1: com.unity3d.ads.core.configuration.AlternativeFlowReader,
    val p2: com.unity3d.ads.core.domain.SendDiagnosticEvent,
    val p3: com.unity3d.services.core.request.metrics.SDKMetricsSender,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    val errors = mutableListOf<Throwable>()

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only recorded here; the four constructor services go unused.
        errors += exception
    }
}
