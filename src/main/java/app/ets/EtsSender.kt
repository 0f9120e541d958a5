package app.ets

import event.batch.CountingEventDao
import callbacks.EtsSenderCallback
import com.lorrafen.unity.MultiConsumer
import app.json.JsonHolder
import logging.SdkLogger
import predicates.PredicateLambda
import serverconnection.SdkConfig
import services.ServiceModule
import uy.g
import uy.k0
import uy.k_2
import java.util.concurrent.atomic.AtomicBoolean

internal class EtsSender(
    val eventStore: CountingEventDao,
    val sessionStore: JsonHolder,
    val timeSource: SdkConfig,
    serviceModule: ServiceModule,
    val logger: SdkLogger
) {

    /**
     * Starts false; set true only by DeferredAction mode 0 when the combined stream completes.
     */
    val sendingEnabled = AtomicBoolean(false)

    init {
        // Sending gets enabled once the ETS-enabled stream completes
        val settingsUpdates = serviceModule.core.settings.publisher
        // Only service states passing EtsEnabledFilter reach the sender.
        val etsEvents = k_2(serviceModule.eventStream(), PredicateLambda(EtsEnabledFilter, 2))
        g(k0(settingsUpdates, etsEvents), ny.a_2.d, ny.a_2.d, DeferredAction(this, 0))
            .s(MultiConsumer(EtsSenderCallback(this, 2), 1))
    }
}
