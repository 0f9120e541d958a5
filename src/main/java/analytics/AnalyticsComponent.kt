/*
 * Builds the analytics controller and its collaborators from the app's singleton components when
 * constructed, then passes each tracked event straight to that controller. Before the controller
 * exists, the constructor records device_type and installer in Analytics' shared data, so events
 * tracked after that carry both keys. The ML event counter is backed by a Room database, and the
 * controller receives it as its last argument. The companion is a LazyValue2 built from the
 * constructor and taking a Context.
 */
package analytics

import android.content.Context
import androidx.room.Room
import app.analytics.eventcount.EventCountRepositoryImpl
import app.analytics.eventcount.MlEventCountController
import app.analytics6.AnalyticsController
import app.events.cache.EventCountCache
import app.lifecycle.di.LifecycleComponent
import app.properties.AnalyticsComponentFactory
import app.storage2.getInstallerPackageName2
import com.lorrafen.analytics.R
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.ml.db.EventsCountDatabase
import com.lorrafen.fcm.FcmManager
import config3.Config
import util.coroutine.LazyValue2

internal class AnalyticsComponent(context: Context) : EventConsumer {

    companion object : LazyValue2<AnalyticsComponent, Context>(::AnalyticsComponent)

    val analyticsKernel: AnalyticsController

    init {
        // Fails with ClassCastException if the Config value is not a ConfigRepository.
        val configComponent = Config.requireValue() as config3.ConfigRepository
        val privacyComponent = privacy.PrivacyManager.requireValue()
        val identityComponent = adid.IdentificationHub.getInstance()
        val fcmComponent = FcmManager.requireValue()
        val lifecycleComponent = LifecycleComponent.run { FACTORY.requireValue() }
        val deviceInfoComponent = connection.ConnectionManager.getOrCreate(context)
        val eventInfoComponent = app.eventconfig.EventInfoConfigStore(context)
        val analyticsDataProvider = analytics.config.EventInfoConfigRepository(context, lifecycleComponent.diApplicationTracker, identityComponent, eventInfoComponent, deviceInfoComponent)
        val eventSender = app.serverevents.ServerEventsManager(context, connection.ConnectionManager.getOrCreate(context), privacyComponent, lifecycleComponent.diApplicationTracker, identityComponent)
        val analyticsComponentFactory = AnalyticsComponentFactory()

        Analytics.putData(context.getString(R.string.easy_analytics_android_id), "device_type")
        Analytics.putData(context.getInstallerPackageName2(), "installer")

        // Room.databaseBuilder(...).build() creates a database handle for the named file each time
        // this class is constructed.
        val mlEventCountController = MlEventCountController(configComponent, analyticsDataProvider, EventCountRepositoryImpl(Room.databaseBuilder(context, EventsCountDatabase::class.java, "easy_analytics_events_count.db").build().dao, EventCountCache()))
        analyticsKernel =
            AnalyticsController(context, configComponent, privacyComponent, fcmComponent, analyticsDataProvider, eventSender, analyticsComponentFactory, mlEventCountController)
    }

    override fun track(event: AnalyticsEvent) {
        analyticsKernel.track(event)
    }
}
