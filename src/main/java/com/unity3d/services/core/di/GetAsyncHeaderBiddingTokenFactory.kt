/*
 * Supplies GetAsyncHeaderBiddingToken as a CommonInitAwaitingGetHeaderBiddingToken. It is wired
 * with GetHeaderBiddingToken, the initialization state, an initialization awaiter, diagnostics and
 * the session repository, all pulled from the services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetAsyncHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class GetAsyncHeaderBiddingTokenFactory(
    private val registry: ServicesRegistry
) : () -> GetAsyncHeaderBiddingToken {
    /**
     * Named arguments are evaluated in the order written, so GetHeaderBiddingToken is resolved
     * first and SessionRepository last. A binding of the wrong type stops construction with
     * ClassCastException at that argument.
     */
    override fun invoke(): GetAsyncHeaderBiddingToken = CommonInitAwaitingGetHeaderBiddingToken(
        getHeaderBiddingToken = (registry.resolveService(
            ServiceKey(
                "",
                GetHeaderBiddingToken::class
            )
        )) as GetHeaderBiddingToken,
        sendDiagnosticEvent = (registry.resolveService(ServiceKey("", SendDiagnosticEvent::class))) as SendDiagnosticEvent,
        getInitializationState = (registry.resolveService(
            ServiceKey(
                "",
                GetInitializationState::class
            )
        )) as GetInitializationState,
        awaitInitialization = (registry.resolveService(ServiceKey("", AwaitInitialization::class))) as AwaitInitialization,
        sessionRepository = (registry.resolveService(ServiceKey("", SessionRepository::class))) as SessionRepository
    )
}
