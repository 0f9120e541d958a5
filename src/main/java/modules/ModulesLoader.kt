package modules

import ixlador.LanviTecFacade
import activity.tracker.ActivityTrackerImpl
import adid.IdentificationHub
import analytics.Analytics
import analytics.AnalyticsComponent
import abtest.eltaza.AbEltaZaConfigProviderImpl
import app.abtest.AbTestManager
import app.init.AppSession
import app.startup.ErrorHandler
import app.startup.FirebaseEnabledFilter
import io.reactivex.schedulers.Schedulers
import playable.DeviceCallbackFactory2
import app.startup.PushTokenHandler
import app.appupdate.AppUpdate
import android.content.Context
import app.lifecycle.di.LifecycleComponent
import application.FragmentTrackerImpl
import com.lorrafen.battery.BatteryManager
import com.lorrafen.fcm.FcmManager
import config3.Config
import consent.ConsentModule
import connection.ConnectionManager
import eltaza.AbEltaZa
import fragment.FragmentTrackerProvider
import io.reactivex.plugins.RxJavaPlugins
import privacy.PrivacyManager
import rate.RateModule
import scope.AbTestScopes
import scope.CoroutineScopeHolder
import session.LifecycleTracker2
import session.relay.SessionRelayTracker
import stability.Stability

/**
 * Starts the SDK's modules from the start-up provider, before Application.onCreate runs.
 * Each module starts here in SdkInitializer's order as it joins the build; in the end
 * app/startup/SdkInitializer.init does it all.
 */
object ModulesLoader {
    fun init(context: Context) {
        // A handler already installed by the host app is left in place.
        if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler(ErrorHandler(context))
        }
        IdentificationHub.getOrCreate(context)

        // The activity tracker feeds the session tracker, the foreground tracker and the
        // lifecycle component, which registers it on the application.
        val activityTracker = ActivityTrackerImpl()
        val lifecycleTracker = LifecycleTracker2(context, activityTracker)
        val sessionRelayTracker = SessionRelayTracker(context, lifecycleTracker)
        val fragmentTracker = FragmentTrackerImpl(activityTracker)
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
        val configController = Config.getOrCreate(context)
        sessionRelayTracker.bindLifecycle(configController)
        val consentModule = ConsentModule.getOrCreate(context)

        // The privacy settings analytics follows stand where SdkInitializer creates the consent manager:
        // they take each consent state the consent manager resolves.
        val privacyManager = PrivacyManager.getOrCreate(context)
        val consentStates = consentModule.consentFlow.consentInfoObservable().replay(1).autoConnect()
        consentStates.subscribe { privacyManager.update(it) }

        // A/B tests are started after config, which sends their groups and follows their changes.
        val abTestManager = AbTestManager.getOrCreate(context).apply {
            configController.addListener(config)
            configController.observeState(configUpdates)
        }
        // The bundled auto-test groups are applied at session starts where the config has none.
        AbEltaZa(
            lifecycleTracker,
            abTestManager,
            AbEltaZaConfigProviderImpl(context),
            CoroutineScopeHolder(AbTestScopes.moduleScope),
            ConnectionManager.getOrCreate(context),
        )

        // Error reporting follows the consent: each state that grants Firebase switches it on, on
        // the io scheduler.
        consentStates
            .filter(FirebaseEnabledFilter)
            .observeOn(Schedulers.io())
            .subscribe(DeviceCallbackFactory2.create(context.applicationContext))

        FcmManager.getOrCreate(context)

        AnalyticsComponent.getOrCreate(context).apply {
            Analytics.setMlAnalytics(this)
            Analytics.setExtraParamsApi(this)
            Analytics.subscribe(this)
        }
        // The cross-promo reads the config, the sessions and analytics started above.
        LanviTecFacade.getOrCreate(context)
        BatteryManager.holder.getOrCreate(context)
        Stability.FACTORY.getOrCreate(context)
        RateModule.init(context)
        AppSession.factory.getOrCreate(context)
        AppUpdate.getOrCreate(context)

        // The Firebase id goes to the error reporter.
        IdentificationHub.get().firebaseIdFlow
            .subscribe(PushTokenHandler)
    }
}
