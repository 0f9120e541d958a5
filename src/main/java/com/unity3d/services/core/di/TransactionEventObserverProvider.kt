/*
 * Builds a TransactionEventObserver from six registry entries. Three of them use named keys: the
 * dispatcher, the GetRequestPolicy named other_req and the ByteStringDataSource named
 * iap_transaction.pb.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher
import functions.NoArgFunction

internal class TransactionEventObserverProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<TransactionEventObserver> {
    override fun invoke(): TransactionEventObserver {
        // The name in each key picks which registration of a type is used; the policy here is
        // other_req, whereas the initialization provider asks for init_req. Arguments are
        // positional and resolved left to right.
        return TransactionEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", TransactionEventRepository::class)) as TransactionEventRepository,
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
            registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy,
            registry.resolveService(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)) as ByteStringDataSource
        )
    }
}
