/*
 * Binds a sync manager to one request so that applying the object to a header map sends that
 * request; the generic (Any) -> Any shape means every argument is cast inside invoke.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

import com.lorrafen.consent2.sync.dto.SyncRequestDto
import consent.sync.SyncManagerImpl

/**
 * The program's packed lambda that sends the consent sync request [request] through the sync
 * manager [target] with the headers it is applied to; the answer is a Single ([kind] tells the
 * program's lambdas apart).
 */
internal class d0_2(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val request: Any,
) : (Any) -> Any {
    /**
     * kind is not read here. A target, request or headers value of another type fails with
     * ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(headers: Any): Any =
        (target as SyncManagerImpl).send(request as SyncRequestDto, headers as Map<String, String>)
}
