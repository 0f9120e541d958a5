/*
 * Builds the SDK's shared services once per process, and only in the main process. Steps run in a
 * fixed order: error handler, identification, lifecycle trackers, cache, config, consent and
 * privacy, A/B tests, consent-gated Firebase setup, analytics and the remaining getOrCreate
 * singletons. Objects made early are passed into later ones. The config controller feeds the
 * session relay tracker and A/B tests. The consent manager's status stream drives the privacy
 * manager and Firebase setup.
 */
package app.startup

import app.abtest.AbTestManager
import analytics.Analytics
import analytics.AnalyticsComponent
import android.content.Context
import com.lorrafen.battery.BatteryManager
import config3.Config
import config3.ConfigController as ConfigModulesApi
import com.lorrafen.fcm.FcmManager
import consent.ConsentModule as ConsentManager
import ixlador.LanviTecFacade
import adid.IdentificationHub
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import app.lifecycle.di.LifecycleComponent
import activity.tracker.ActivityTrackerImpl
import session.LifecycleTracker2
import application.FragmentTrackerImpl
import fragment.FragmentTrackerProvider
import session.relay.SessionRelayTracker
import playable.DeviceCallbackFactory2
import rate.RateManager
import reporting.ErrorReporterHolder
import app.cache.storage.AttributionManager
import app.cache.storage.CacheStore
import app.init.AppSession
import app.stability2.StabilityImpl
import app.appupdate.AppUpdate
import core.CoreModule
import privacy.PrivacyManager

object SdkInitializer {

    /**
     * Set only after every step has finished. If a step throws, the flag stays false, and a later
     * call runs the whole sequence again from the start.
     */
    @Volatile
    private var initialized = false

    /**
     * Initialize errorHandler, config, analytics and other
     * SDK dependencies once, in the main process only.
     */
    @Synchronized
    fun init(context: Context) {
        // initOnce caches its main-process answer, so repeated calls return the stored result. In
        // any other process, the whole block is skipped.
        if (!initialized && BaseApplication.initializer.initOnce(context)) {
            // The application context is stored rather than the passed one, so an Activity context
            // handed in is not kept alive.
            app.AppContext.applicationContext = context.applicationContext
            // Setup error handler.
            if (RxJavaPlugins.getErrorHandler() == null) {
                val handler = ErrorHandler(context)
                RxJavaPlugins.setErrorHandler(handler)
            }

            // Setup identification.
            IdentificationHub.getOrCreate(context)


            // Init activity tracker with lifecycle tracker
            val activityTracker = ActivityTrackerImpl()
            // One activity tracker instance is shared by the lifecycle tracker, the fragment
            // tracker and LifecycleComponent, so they all observe the same activities.
            val lifecycleTracker = LifecycleTracker2(context, activityTracker)
            val sessionRelayTracker = SessionRelayTracker(context, lifecycleTracker)
            val fragmentTracker = FragmentTrackerImpl(activityTracker)
            // fragmentTracker fills two roles here: it is returned by the fragment provider and
            // also serves as the application tracker.
            LifecycleComponent.getOrCreate(
                LifecycleComponent.LifecycleDi(
                    context = context,
                    activityTracker = activityTracker,
                    fragmentTracker = FragmentTrackerProvider { fragmentTracker },
                    applicationTracker = fragmentTracker,
                    sessionTracker = lifecycleTracker,
                    sessionRelayTracker = sessionRelayTracker
                )
            )

            CacheStore.contextFactory.getOrCreate(context)

            val configController = Config.getOrCreate(context) as ConfigModulesApi
            // The session relay tracker is bound to the same config controller that the A/B test
            // manager registers with below.
            sessionRelayTracker.bindLifecycle(configController)

            val consentManager = ConsentManager.getOrCreate(context)
            // The privacy settings analytics reads take each consent state the consent manager resolves.
            val privacyManager = PrivacyManager.getOrCreate(context)
            // Each status the consent manager emits is passed on to privacyManager.update.
            consentManager.observeStatus().subscribe { privacyManager.update(it) }

            // Abtest is initialized after config.
            AbTestManager.getOrCreate(context).apply {
                // The A/B test's config listener and update stream are attached to the controller
                // created above, so this must run after Config.getOrCreate.
                configController.addListener(this.config)
                configController.observeState(this.configUpdates)
            }

            // Setup Firebase management
            ErrorReporterHolder.apply {
                // Only statuses where Firebase consent is true reach the device callback. That
                // callback is built from the application context and runs on the io scheduler.
                consentManager.observeStatus()
                    .filter(FirebaseEnabledFilter)
                    .observeOn(Schedulers.io())
                    .subscribe(DeviceCallbackFactory2.create(context.applicationContext))
            }


            FcmManager.getOrCreate(context)

            // Setup SDK services
            AnalyticsComponent.getOrCreate(context).apply {
                // The single AnalyticsComponent instance is registered with Analytics in three
                // roles.
                Analytics.setMlAnalytics(this)
                Analytics.setExtraParamsApi(this)
                Analytics.subscribe(this)
            }

            AttributionManager.FACTORY.getOrCreate(context)

            LanviTecFacade.getOrCreate(context)

            BatteryManager.holder.getOrCreate(context)

            StabilityImpl.FACTORY.getOrCreate(context)

            RateManager.getOrCreate(context)

            AppSession.factory.getOrCreate(context)

            AppUpdate.getOrCreate(context)

            // The ads' core (lifecycle, settings, consent) for the ads manager the shell makes next.
            CoreModule.getOrCreate(context)

            // Pass the identification id to the error reporter
            IdentificationHub.get().firebaseIdFlow
                .subscribe(PushTokenHandler)

            // Set last, so it is true only after all steps above have completed without throwing.
            initialized = true
        }
    }

}
