/*
 * Supplies a new GetDiagnosticEventBatchRequest on each call; it has no dependencies, so the
 * provider is a stateless object without a registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import functions.NoArgFunction

internal object GetDiagnosticEventBatchRequestProvider : NoArgFunction<GetDiagnosticEventBatchRequest> {
    override fun invoke(): GetDiagnosticEventBatchRequest =
        GetDiagnosticEventBatchRequest()
}
