/*
 * Wires a TransactionEventManager from seven registry services: a named coroutine scope, the store
 * monitor, transaction data and request builders, an event repository, a named byte-string store
 * and a diagnostic sender. All lookups happen inside invoke, so none run when the provider is
 * created.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.services.store.StoreMonitor
import kotlinx.coroutines.CoroutineScope

internal class TransactionEventManagerProvider(
        private val registry: ServicesRegistry
) : () -> TransactionEventManager {
    override fun invoke(): TransactionEventManager {
        // Arguments are positional and must follow the constructor order; CoroutineScope is
        // selected by the transaction_scope name, and the ByteStringDataSource by
        // iap_transaction.pb, which keeps it apart from the glinfo.pb instance used for static
        // device info.
        return TransactionEventManager(
            registry.resolveService(ServiceKey("transaction_scope", CoroutineScope::class)),
            registry.resolveService(ServiceKey("", StoreMonitor::class)),
            registry.resolveService(ServiceKey("", GetTransactionData::class)),
            registry.resolveService(ServiceKey("", GetTransactionRequest::class)),
            registry.resolveService(ServiceKey("", TransactionEventRepository::class)),
            registry.resolveService(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        )
    }
}
