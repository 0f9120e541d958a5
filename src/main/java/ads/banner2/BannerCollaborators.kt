/*
 * Declares the narrow collaborators the banner controller uses: the mediator host that takes a
 * container per activity, the adapters sharing that container, the view's analytics, and the
 * custom floor source. initCompleted and isInitialized report the mediator's start, and isAttached
 * whether a container is already registered.
 */
package ads.banner2

import ad.banner.state.BannerContainerImpl
import android.app.Activity
import io.reactivex.rxjava3.core.Observable

/**
 * The banner mediator (the MAX or LevelPlay banner manager) as the banner controller drives it:
 * it reports its init, and a banner container is registered with it for an activity.
 */
internal interface BannerMediatorHost {
    /** Emits once the mediator SDK is initialized. */
    val initCompleted: Observable<*>

    val mediator: Mediator

    fun register(activity: Activity, container: BannerContainerImpl)

    fun unregister()

    interface Mediator {
        fun isInitialized(): Boolean

        /** A container is already registered. */
        fun isAttached(): Boolean
    }
}

/**
 * Adapters that put their banners into the container (the post-bid controllers,
 * app.banner.BannerDalvaVelController): the container is set on all of them and released from all.
 */
internal interface BannerContainerListeners {
    fun setListener(listener: BannerContainerImpl)

    /**
     * Releases the container from every adapter that got it through setListener.
     */
    fun unregisterAll()
}

/** The banner view's own analytics: created, destroyed, and a banner needed while none shows. */
internal interface BannerViewTracker {
    fun createBanner()

    fun destroyBanner()

    /**
     * Takes the placement for which a banner was wanted while none was showing.
     */
    fun bannerNeeded(placement: String)
}

/** The custom floor requests: while a custom floor is set, no precache post-bid load starts. */
internal interface CustomFloorRequests {
    val floorProvider: FloorProvider

    interface FloorProvider {
        /**
         * Null means no custom floor is set, so a precache post-bid load may start.
         */
        fun getCustomFloor(): Double?
    }
}
