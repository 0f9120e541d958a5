/*
 * Receives IronSource demand-only interstitial and rewarded video callbacks and forwards each one
 * to listeners kept in shared, thread-safe sets. Every callback method makes the same three-way
 * choice. If a registered post-bid listener has an instanceId equal to the callback's id, the
 * first such listener gets the event alone. Otherwise, if the id is absent from the format's id
 * set, all remaining listeners receive it in insertion order. Otherwise a warning is logged and no
 * listener is called. The rewarded router is handed to the SDK when the object first initializes,
 * callers fill the sets through the public fields or the rewarded add and remove methods, and
 * interstitial and rewarded state are kept apart.
 */
package mediation.listener.router

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import quaterex.AdLogger
import java.util.concurrent.CopyOnWriteArraySet
import java.util.logging.Level

/**
 * Routes IronSource demand-only callbacks.
 *
 * A callback goes to the post-bid listener registered for its instance id. Without one, it goes
 * to every other registered listener, unless the instance id is listed in the matching id set,
 * in which case it is only logged as unhandled.
 */
object ListenerRouter {

    @JvmField
    val interstitialInstanceIds = CopyOnWriteArraySet<String>()

    /**
     * Read only by RewardedVideoRouter. As a CopyOnWriteArraySet, a contains check on the callback
     * thread sees the set either before or after a concurrent add, never a partly written state.
     */
    @JvmField
    val rewardedInstanceIds = CopyOnWriteArraySet<String>()

    /**
     * Holds both post-bid and mediator listeners in one set. The routers tell them apart by type:
     * only InterstitialDalvaVelListener entries are matched by instance id, and every other entry
     * counts as a mediator listener.
     */
    @JvmField
    val interstitialListeners = CopyOnWriteArraySet<ISDemandOnlyInterstitialListener>()

    /**
     * Same mixing as interstitialListeners: RewardedDalvaVelListener entries are matched by
     * instance id, and every other entry gets the fallback broadcast.
     */
    @JvmField
    val rewardedListeners = CopyOnWriteArraySet<ISDemandOnlyRewardedVideoListener>()

    /**
     * A single shared interstitial router. Unlike rewardedVideoRouter, it is not passed to the SDK
     * in the init block below, so it receives only the callbacks of whatever it is registered
     * with.
     */
    @JvmField
    val interstitialRouter = InterstitialRouter()

    /**
     * Declared before the init block so that it is already constructed when init hands it to the
     * SDK. Property initializers and init blocks run in source order, so moving init above this
     * declaration would pass null.
     */
    @JvmField
    val rewardedVideoRouter = RewardedVideoRouter()

    /**
     * Runs once, the first time anything touches ListenerRouter, so even reading one of its fields
     * installs the rewarded router with the SDK.
     */
    init {
        // The SDK takes one demand-only rewarded listener: this router, which hands each callback on.
        IronSource.setISDemandOnlyRewardedVideoListener(rewardedVideoRouter)
    }

    /**
     * Accepts either kind of rewarded listener: a RewardedDalvaVelListener becomes an id-matched
     * target, and anything else joins the fallback broadcast. A listener already present by equals
     * is not added again, so it still receives each broadcast once.
     */
    fun addRewardedListener(listener: ISDemandOnlyRewardedVideoListener) {
        rewardedListeners.add(listener)
    }

    /**
     * Removing a listener that is not in the set does nothing. A broadcast already in progress
     * keeps using the list it copied, so the removal applies from the next callback.
     */
    fun removeRewardedListener(listener: ISDemandOnlyRewardedVideoListener) {
        rewardedListeners.remove(listener)
    }

    /**
     * Logs at FINE through the shared AdLogger only while it is enabled. AdLogger.instance is read
     * on every call, so toggling enabled applies to the next message, but the caller has already
     * built the message text even when logging is off.
     */
    private fun String.logD() {
        val channel = AdLogger.instance
        if (channel.enabled) {
            channel.logger.log(Level.FINE, this)
        }
    }

    /**
     * Same as logD at WARNING level, used only where an event reaches no listener at all.
     */
    private fun String.logW() {
        val channel = AdLogger.instance
        if (channel.enabled) {
            channel.logger.log(Level.WARNING, this)
        }
    }

    /**
     * Each of its six callbacks scans interstitialListeners afresh for every event instead of
     * caching a lookup, so registrations made between two events are seen by the second.
     */
    class InterstitialRouter : ISDemandOnlyInterstitialListener {

        /**
         * Example: with listeners {A, an InterstitialDalvaVelListener for "7"; M1; M2} and
         * interstitialInstanceIds {"9"}, ready("7") reaches only A, ready("8") reaches M1 then M2,
         * and ready("9") only logs a warning.
         */
        override fun onInterstitialAdReady(instanceId: String) {
            // If several post-bid listeners carry the same instanceId, firstOrNull picks the one
            // added earliest, following the set's insertion order, and the others never see the
            // event.
            val dalvaVelListener = interstitialListeners
                .filterIsInstance<InterstitialDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdReady($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onInterstitialAdReady(instanceId)
            } else if (!interstitialInstanceIds.contains(instanceId)) {
                // The filter builds a new list before any callback runs, so a listener that
                // registers or unregisters itself inside its callback does not change who receives
                // this event. With no mediator listeners the list is empty, and the event is
                // dropped without a warning.
                interstitialListeners
                    .filter { it !is InterstitialDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdReady($instanceId) mediatorListener".logD()
                        it.onInterstitialAdReady(instanceId)
                    }
            } else {
                "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdReady($instanceId)".logW()
            }
        }

        /**
         * The IronSourceError is passed unchanged to whichever listener is chosen; the router
         * never inspects it.
         */
        override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
            val dalvaVelListener = interstitialListeners
                .filterIsInstance<InterstitialDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdLoadFailed($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onInterstitialAdLoadFailed(instanceId, error)
            } else if (!interstitialInstanceIds.contains(instanceId)) {
                // An exception thrown by one mediator listener propagates out of forEach, so the
                // listeners after it in the set do not get this failure.
                interstitialListeners
                    .filter { it !is InterstitialDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdLoadFailed($instanceId) mediatorListener".logD()
                        it.onInterstitialAdLoadFailed(instanceId, error)
                    }
            } else {
                "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdLoadFailed($instanceId)".logW()
            }
        }

        /**
         * Routing does not depend on earlier callbacks. If a post-bid listener was removed after
         * its load succeeded, the open for that id goes to the broadcast or to the warning branch
         * instead.
         */
        override fun onInterstitialAdOpened(instanceId: String) {
            val dalvaVelListener = interstitialListeners
                .filterIsInstance<InterstitialDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdOpened($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onInterstitialAdOpened(instanceId)
            } else if (!interstitialInstanceIds.contains(instanceId)) {
                interstitialListeners
                    .filter { it !is InterstitialDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdOpened($instanceId) mediatorListener".logD()
                        it.onInterstitialAdOpened(instanceId)
                    }
            } else {
                "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdOpened($instanceId)".logW()
            }
        }

        /**
         * The error object is forwarded as received. For a listed id with no post-bid listener,
         * the warning names only the id, not the error.
         */
        override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
            val dalvaVelListener = interstitialListeners
                .filterIsInstance<InterstitialDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdShowFailed($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onInterstitialAdShowFailed(instanceId, error)
            } else if (!interstitialInstanceIds.contains(instanceId)) {
                interstitialListeners
                    .filter { it !is InterstitialDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdShowFailed($instanceId) mediatorListener".logD()
                        it.onInterstitialAdShowFailed(instanceId, error)
                    }
            } else {
                "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdShowFailed($instanceId)".logW()
            }
        }

        /**
         * A debug line is written per mediator listener, so n mediator listeners produce n log
         * messages for one click.
         */
        override fun onInterstitialAdClicked(instanceId: String) {
            val dalvaVelListener = interstitialListeners
                .filterIsInstance<InterstitialDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClicked($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onInterstitialAdClicked(instanceId)
            } else if (!interstitialInstanceIds.contains(instanceId)) {
                interstitialListeners
                    .filter { it !is InterstitialDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClicked($instanceId) mediatorListener".logD()
                        it.onInterstitialAdClicked(instanceId)
                    }
            } else {
                "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdClicked($instanceId)".logW()
            }
        }

        /**
         * The router removes no listener or id after a close, so the set entries for this instance
         * stay until a caller removes them.
         */
        override fun onInterstitialAdClosed(instanceId: String) {
            val dalvaVelListener = interstitialListeners
                .filterIsInstance<InterstitialDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClosed($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onInterstitialAdClosed(instanceId)
            } else if (!interstitialInstanceIds.contains(instanceId)) {
                interstitialListeners
                    .filter { it !is InterstitialDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClosed($instanceId) mediatorListener".logD()
                        it.onInterstitialAdClosed(instanceId)
                    }
            } else {
                "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdClosed($instanceId)".logW()
            }
        }
    }

    /**
     * Mirrors InterstitialRouter, but uses rewardedListeners, RewardedDalvaVelListener and
     * rewardedInstanceIds. The interstitial and rewarded sets are independent, so blocking an id
     * for one format does not block it for the other.
     */
    class RewardedVideoRouter : ISDemandOnlyRewardedVideoListener {

        /**
         * Example: with rewardedListeners {R, a RewardedDalvaVelListener for "3"; M} and
         * rewardedInstanceIds {"3"}, opened("3") reaches R. After R is removed, opened("3") only
         * warns, and opened("4") reaches M.
         */
        override fun onRewardedVideoAdOpened(instanceId: String) {
            // Only RewardedDalvaVelListener entries expose the instanceId compared here. Other
            // rewarded listeners are never matched by id and are reached only through the
            // broadcast.
            val dalvaVelListener = rewardedListeners
                .filterIsInstance<RewardedDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdOpened($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onRewardedVideoAdOpened(instanceId)
            } else if (!rewardedInstanceIds.contains(instanceId)) {
                rewardedListeners
                    .filter { it !is RewardedDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdOpened($instanceId) mediatorListener".logD()
                        it.onRewardedVideoAdOpened(instanceId)
                    }
            } else {
                "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdOpened($instanceId)".logW()
            }
        }

        /**
         * Closed is routed whether or not opened was, since every callback is an independent
         * lookup over the current sets.
         */
        override fun onRewardedVideoAdClosed(instanceId: String) {
            val dalvaVelListener = rewardedListeners
                .filterIsInstance<RewardedDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClosed($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onRewardedVideoAdClosed(instanceId)
            } else if (!rewardedInstanceIds.contains(instanceId)) {
                rewardedListeners
                    .filter { it !is RewardedDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClosed($instanceId) mediatorListener".logD()
                        it.onRewardedVideoAdClosed(instanceId)
                    }
            } else {
                "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdClosed($instanceId)".logW()
            }
        }

        /**
         * Every callback scans the whole set and copies a filtered list, so each event costs time
         * proportional to the number of registered rewarded listeners.
         */
        override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
            val dalvaVelListener = rewardedListeners
                .filterIsInstance<RewardedDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadSuccess($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onRewardedVideoAdLoadSuccess(instanceId)
            } else if (!rewardedInstanceIds.contains(instanceId)) {
                rewardedListeners
                    .filter { it !is RewardedDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadSuccess($instanceId) mediatorListener".logD()
                        it.onRewardedVideoAdLoadSuccess(instanceId)
                    }
            } else {
                "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdLoadSuccess($instanceId)".logW()
            }
        }

        /**
         * The post-bid listener, or every mediator listener in turn, receives the same error
         * object; the router neither copies nor alters it.
         */
        override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
            val dalvaVelListener = rewardedListeners
                .filterIsInstance<RewardedDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadFailed($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onRewardedVideoAdLoadFailed(instanceId, error)
            } else if (!rewardedInstanceIds.contains(instanceId)) {
                // As with interstitials, an exception from one mediator listener ends the loop,
                // and the listeners after it miss this load failure.
                rewardedListeners
                    .filter { it !is RewardedDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadFailed($instanceId) mediatorListener".logD()
                        it.onRewardedVideoAdLoadFailed(instanceId, error)
                    }
            } else {
                "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdLoadFailed($instanceId)".logW()
            }
        }

        /**
         * Show failures take the same three-way choice, with the error carried to the chosen
         * listeners and omitted from the warning.
         */
        override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
            val dalvaVelListener = rewardedListeners
                .filterIsInstance<RewardedDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdShowFailed($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onRewardedVideoAdShowFailed(instanceId, error)
            } else if (!rewardedInstanceIds.contains(instanceId)) {
                rewardedListeners
                    .filter { it !is RewardedDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdShowFailed($instanceId) mediatorListener".logD()
                        it.onRewardedVideoAdShowFailed(instanceId, error)
                    }
            } else {
                "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdShowFailed($instanceId)".logW()
            }
        }

        /**
         * Clicks log one debug line per mediator listener called, and nothing when the broadcast
         * list is empty.
         */
        override fun onRewardedVideoAdClicked(instanceId: String) {
            val dalvaVelListener = rewardedListeners
                .filterIsInstance<RewardedDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClicked($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onRewardedVideoAdClicked(instanceId)
            } else if (!rewardedInstanceIds.contains(instanceId)) {
                rewardedListeners
                    .filter { it !is RewardedDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClicked($instanceId) mediatorListener".logD()
                        it.onRewardedVideoAdClicked(instanceId)
                    }
            } else {
                "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdClicked($instanceId)".logW()
            }
        }

        /**
         * A reward for an id that is listed in rewardedInstanceIds but has no post-bid listener
         * reaches no listener at all; it shows up only as a warning, and only while logging is
         * enabled.
         */
        override fun onRewardedVideoAdRewarded(instanceId: String) {
            val dalvaVelListener = rewardedListeners
                .filterIsInstance<RewardedDalvaVelListener>()
                .firstOrNull { it.instanceId == instanceId }
            if (dalvaVelListener != null) {
                "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdRewarded($instanceId) on dalvaVelListener".logD()
                dalvaVelListener.onRewardedVideoAdRewarded(instanceId)
            } else if (!rewardedInstanceIds.contains(instanceId)) {
                rewardedListeners
                    .filter { it !is RewardedDalvaVelListener }
                    .forEach {
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdRewarded($instanceId) mediatorListener".logD()
                        it.onRewardedVideoAdRewarded(instanceId)
                    }
            } else {
                "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdRewarded($instanceId)".logW()
            }
        }
    }
}
