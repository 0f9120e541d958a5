/*
 * Answers requests for the GetTransactionData interface with the GetAndroidTransactionData
 * implementation, built around a GetByteStringId from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetAndroidTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionData
import functions.NoArgFunction

internal class GetTransactionDataProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<GetTransactionData> {
    override fun invoke(): GetTransactionData {
        // Callers see only the interface type, so swapping implementations means changing this
        // line.
        return GetAndroidTransactionData(
            registry.resolveService(ServiceKey("", GetByteStringId::class)) as GetByteStringId
        )
    }
}
