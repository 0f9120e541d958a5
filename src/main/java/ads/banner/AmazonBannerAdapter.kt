/*
 * Picks a banner mediator for the configured mediation SDK when constructed, then forwards
 * loading, state queries, attach and unregister to it. The LevelPlay branch wraps a LevelPlay
 * strategy with the LevelPlay provider and Amazon config. The Max branch wraps a Max strategy with
 * the Max provider, Amazon config and price ceiling. adState is a DelegatingObservable whose
 * source is set to the mediator's adState once, in init. attach holds the activity and container
 * only weakly, and forwards them only when the config is enabled.
 */
package ads.banner

import adbanner.BannerContainer
import android.app.Activity
import androidx.annotation.MainThread
import ads.base.AdHolder
import ads.levelplay.banner.LevelPlayBannerComponent
import ads.levelplay.banner.LevelPlayBannerMediatorManager
import ads.max.MaxBannerAdapter
import ads.max.MaxBannerMediatorManager
import quamera.QuameRaModule
import com.lorrafen.ads.MediationSdkSupport
import impression.ImpressionId
import mediation.BannerConfig
import network.delegate.DelegatingNetworkContext
import reactive.DelegatingObservable
import java.lang.ref.WeakReference

class AmazonBannerAdapter(
    val initialConfig: BannerConfig,
    dependencies: BannerDependencies
) : BannerMediator {

    val readyEvent = hz.a_2<Unit>()
    override val loader: gy.b
        get() = mediator.loader

    override val isLoaded: Boolean
        get() = mediator.isLoaded

    /**
     * Must stay declared above the init block: Kotlin runs property initializers and init blocks
     * in textual order, so setSource in init would otherwise reach an uninitialized field.
     */
    val readyFlow = DelegatingObservable<Unit>()
    override val adState: gy.n_2<Unit>
        get() = readyFlow

    /**
     * Assigned once in init from the config's mediatorAdNetwork; every override here reads through
     * it on each access, so nothing is cached.
     */
    val mediator: BannerMediator
    /**
     * Weak so the adapter does not keep the activity or container alive; both start empty until
     * attach.
     */
    var activityRef: WeakReference<Activity> = WeakReference(null)
    var containerRef: WeakReference<BannerContainer> = WeakReference(null)

    init {
        val mediatorAdNetwork = initialConfig.mediatorAdNetwork
        mediator = when (mediatorAdNetwork) {
            MediationSdkSupport.LevelPlaySupport -> {
                // Each strategy gets the shared logger plus a tag naming its SDK path, so log
                // lines from the two branches can be told apart.
                val strategy = LevelPlayBannerComponent(dependencies.logger, "[LevelPlayAmazonBanner]")
                val adapter = DelegatingNetworkContext(dependencies.levelPlayProvider, strategy, dependencies.amazonConfig)
                LevelPlayBannerMediatorManager(adapter)
            }

            MediationSdkSupport.ApplovinMaxSupport -> {
                val strategy = MaxBannerAdapter(dependencies.logger, "[MaxAmazonBanner]")
                val adapter = QuameRaModule(dependencies.maxProvider, strategy, dependencies.amazonConfig, dependencies.priceCeiling)
                MaxBannerMediatorManager(adapter)
            }
        }

        fz.a_2.h(mediator.loader) { readyEvent.b(Unit) }

        readyFlow.setSource(mediator.adState)
    }

    override suspend fun load(impressionId: ImpressionId, params: BannerMediatorParams): AdHolder<*> {
        return mediator.load(impressionId, params)
    }

    @MainThread
    override fun attach(activity: Activity, container: BannerContainer) {
        activityRef.clear()
        containerRef.clear()
        activityRef = WeakReference(activity)
        containerRef = WeakReference(container)

        // When the config is disabled, the references are still replaced, but the mediator is
        // never attached.
        if (initialConfig.isEnabled()) {
            val currentActivity = activityRef.get()
            val currentContainer = containerRef.get()

            if (currentActivity != null && currentContainer != null) {
                mediator.attach(currentActivity, currentContainer)
            }
        }
    }

    override val isInitialized: Boolean
        get() = mediator.isInitialized

    override val isReady: Boolean
        get() = mediator.isReady

    @MainThread
    override fun unregister() {
        // Both weak references are emptied before delegating, so the adapter holds neither object
        // after unregister.
        activityRef.clear()
        containerRef.clear()

        mediator.unregister()
    }
}
