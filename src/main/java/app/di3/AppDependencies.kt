/*
 * Builds the billing object graph once, from the application, a public key and a billing manager.
 * Properties initialize in declaration order, so storage and events exist before the objects that
 * take them. The single client source from createClientSource is shared by the modifier factory,
 * flow manager, purchase consumer, source holder and bid token repository. The same events
 * instance reaches both the flow manager and the purchase consumer, and storage is shared by the
 * report API, the modifier factory and the consumer.
 */
package app.di3

import android.app.Application
import app.ads.BidTokenRepository
import app.billing.PurchaseValidator
import app.billing2.PurchaseSourceHolder
import app.rewarded2.ConnectionLambda
import applies.ConfigAdapter
import billing.BillingManager
import billing.event.BillingEvent
import billing.settings.BillingSettings
import billing2.ReleaseAction
import billing3.BillingFlowManager
import connection.ConnectionManager
import modifier.ModifierFactory
import purchase.consume.PurchaseConsumerImpl
import reporting.ReportApi
import app.stability.ConsumerWrapper
import java.util.concurrent.atomic.AtomicReference

class AppDependencies(application: Application, publicKey: String, billingManager: BillingManager) {
    val events = hz.d<BillingEvent>()

    val storage = BillingSettings(application)
    val client = ReportApi(application, ConnectionManager[application], storage)
    val repository = PurchaseValidator(application, publicKey)
    /**
     * Declared before every property that takes clientSource, since Kotlin runs these initializers
     * top to bottom.
     */
    val clientSource = createClientSource(application, billingManager)
    val consentUseCase = ModifierFactory(storage, clientSource)
    val coordinator = BillingFlowManager(clientSource, consentUseCase, events)
    val controller = PurchaseConsumerImpl(storage, clientSource, events)
    val monitor = PurchaseSourceHolder(clientSource)
    val syncer = BidTokenRepository(clientSource)

    /**
     * Builds the source in stages: a ConfigAdapter over a ConnectionLambda, then two further
     * stages, each given its own fresh AtomicReference, and finally a wrapper carrying
     * ConsumerWrapper(ReleaseAction.INSTANCE), paired with the scheduler.
     */
    private fun createClientSource(
            application: Application,
            billingManager: BillingManager
    ): ty.b<Any> {
        val scheduler = qy.d.b.g(hy.a_2.a())
        val created = ry.b<Any>(ConfigAdapter(ConnectionLambda(application, billingManager)))
        val bufferSize = gy.g.b_4
        ny.b.b(bufferSize, "bufferSize")
        val publishReference = AtomicReference<Any>()
        val shared = ry.y_2<Any>(
                ry.y_2.a_2<Any>(publishReference, bufferSize),
                created,
                publishReference,
                bufferSize
        ).m()
        val wrapped = ry.c0_2<Any>(shared)
        ny.b.b(1, "bufferSize")
        val bufferFactory = ry.f0_2.f<Any>()
        val replayReference = AtomicReference<Any>()
        val replayed = ry.f0_2<Any>(
                ry.f0_2.g<Any>(replayReference, bufferFactory),
                wrapped,
                replayReference,
                bufferFactory
        ).m()
        return ty.b(
                scheduler,
                ry.d<Any>(
                        replayed,
                        ny.a_2.d,
                        ConsumerWrapper(ReleaseAction.INSTANCE)
                )
        )
    }


}
