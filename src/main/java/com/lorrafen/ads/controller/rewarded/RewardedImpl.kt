/*
 * Follows one loaded rewarded ad through a single show. showAd accepts the first show and
 * remembers its placement. notifyState turns SDK codes into listener calls and pushes each code on
 * to the progress stream. isRewarded records whether the reward was granted. Unlike the
 * interstitial base it has no dismiss, and its close code is 7 because 6 is the reward.
 */
package com.lorrafen.ads.controller.rewarded

import ads.model.AdInfoBase
import ads.rewarded.RewardedAdListener
import ads.rewarded.subscription.RewardedAd2
import android.app.Activity
import kotlinx.coroutines.Job
import session.LifecycleTracker

/**
 * Base of a network's loaded rewarded ad. The controller shows it through [show]; a network
 * overrides show, tryShow or showAd and calls super first. The network's SDK callbacks report
 * through [notifyState] (also called setState, notifyEvent): 1 expired, 3 impression, 4 show
 * failed, 5 click, 6 reward earned, 7 closed. The reward counts only while the app's session is
 * active, as the SDKs may report it after the app went away.
 */
abstract class RewardedImpl(
    impression: AdInfoBase,
    private val listener: RewardedAdListener,
    private val sessionTracker: LifecycleTracker,
) : RewardedAd2 {

    /**
     * Open so a network can supply richer ad info; ad always reads through this property.
     */
    open val adInfo: AdInfoBase = impression

    override val ad: AdInfoBase get() = adInfo

    private val states = hz.e.w<Int>(1)

    /** The codes given to [notifyState], the last one replayed to a new subscriber. */
    override val progress: gy.n_2<Int> get() = states

    /**
     * Stays empty until a show is accepted, so events that arrive before that report an empty
     * placement.
     */
    private var placement: String = ""
    /**
     * All three flags only ever go from false to true, so an ad serves one show and is then spent.
     */
    private var shown = false
    private var closed = false
    private var destroyed = false

    /** Whether the user earned the reward during the show. */
    var isRewarded: Boolean = false
        /**
         * Only notifyState sets it, and nothing sets it back to false.
         */
        private set

    /**
     * Example: after showAd succeeds, shown is true, so isReady2 is false and a later show returns
     * false.
     */
    override val isReady2: Boolean get() = !shown && !destroyed
    override val isShowing2: Boolean get() = shown && !closed
    override val isClosed: Boolean get() = closed

    override fun isShowing(): Boolean = isShowing2

    /**
     * show, tryShow and showAd call down in turn, so an override at any level reaches the ready
     * check through super.
     */
    override fun show(activity: Activity, placement: String): Boolean = tryShow(activity, placement)

    open fun tryShow(activity: Activity, placement: String): Boolean = showAd(activity, placement)

    /** Accepts one show per loaded ad. */
    open fun showAd(activity: Activity, placement: String): Boolean {
        // A repeat call, or one after destroy, returns false and leaves placement as it was.
        if (!isReady2) return false
        this.placement = placement
        shown = true
        return true
    }

    /**
     * Codes other than 1 and 3 through 7 reach no listener but are still pushed to the stream.
     */
    fun notifyState(state: Int) {
        when (state) {
            1 -> listener.onExpired()
            3 -> {
                listener.onImpression(placement)
                listener.onRevenue(placement)
            }
            4 -> {
                closed = true
                listener.onViewFailed(placement)
            }
            5 -> listener.onClick(placement)
            // A reward that arrives while the session is inactive is dropped: isRewarded stays
            // false and onFinished is not called, yet 6 is still pushed to the stream.
            6 -> if (sessionTracker.isActive()) {
                isRewarded = true
                listener.onFinished(placement)
            }
            // Both 7 and the failure code 4 set closed, so isShowing2 turns false either way.
            7 -> {
                closed = true
                listener.onClosed(placement)
            }
        }
        // Pushed after the listener call and the flag change, so subscribers see each code only
        // once the state already reflects it.
        states.onNext(state)
    }

    /**
     * Aliases for networks whose code calls the same step by another name.
     */
    fun setState(state: Int) = notifyState(state)

    fun notifyEvent(state: Int) = notifyState(state)

    fun changeState(state: Int) = notifyState(state)

    fun sendEvent(state: Int) = notifyState(state)

    override fun destroy() {
        // Only blocks future shows; it neither closes the ad nor clears the reward.
        destroyed = true
    }

    /** A rewarded controller as the ad states drive it (`EventDispatchLambda`'s kind 0), with its running load [job]. */
    interface Controller {
        var job: Job?

        fun enable()

        fun disable()
    }
}
