/*
 * Follows one loaded interstitial through a single show. showAd accepts the first show and
 * remembers its placement. notifyState turns SDK codes into listener calls and pushes each code on
 * to the progress stream. dismiss or a close code ends the show. Ready means not yet shown and not
 * destroyed; showing means shown and not yet closed.
 */
package com.lorrafen.ads.controller.interstitial

import ads.model.AdInfoBase
import ads.tracking.InterstitialEventListener
import android.app.Activity
import app.ads.interstitial.AdShowController

/**
 * Base of a network's loaded interstitial. The controller shows it through [show]; a network
 * overrides show, tryShow or showAd (the names its code uses for the one step) and calls super
 * first, so a refused show never reaches the SDK. The network's SDK callbacks report through
 * [notifyState]: 1 expired, 3 impression, 4 show failed, 5 click, 6 closed.
 */
abstract class InterstitialImpl(
    impression: AdInfoBase,
    private val listener: InterstitialEventListener,
) : AdShowController {

    /**
     * Open so a network can supply richer ad info; ad always reads through this property.
     */
    open val adInfo: AdInfoBase = impression

    override val ad: AdInfoBase get() = adInfo

    private val states = hz.e.w<Int>(1)

    /** The codes given to [notifyState], the last one replayed to a new subscriber. */
    override val progress: gy.n_2<Int> get() = states

    /** The placement of the show in progress, for the listener's events. */
    private var placement: String = ""
    /**
     * All three flags only ever go from false to true, so an ad serves one show and is then spent.
     */
    private var shown = false
    private var closed = false
    private var destroyed = false

    /**
     * Example: after showAd succeeds, shown is true, so isReady2 is false and a second show
     * returns false.
     */
    override val isReady2: Boolean get() = !shown && !destroyed
    override val isShowing2: Boolean get() = shown && !closed
    override val isClosed: Boolean get() = closed

    override fun isShowing(): Boolean = isShowing2

    /**
     * All three entry points end in showAd, so an override at any level still passes the ready
     * check when it calls super.
     */
    open fun show(activity: Activity, placement: String): Boolean = tryShow(activity, placement)

    override fun tryShow(activity: Activity, adId: String): Boolean = showAd(activity, adId)

    /** Accepts one show per loaded ad. */
    open fun showAd(activity: Activity, placement: String): Boolean {
        // A repeat call, or one after destroy, returns false and leaves placement as it was.
        if (!isReady2) return false
        this.placement = placement
        shown = true
        return true
    }

    /**
     * Codes other than 1, 3, 4, 5 and 6 (2, for example) reach no listener but are still pushed to
     * the stream.
     */
    fun notifyState(state: Int) {
        when (state) {
            1 -> listener.onExpired()
            // Revenue is reported on every impression code, so a repeated code counts twice.
            3 -> {
                listener.onImpression(placement)
                listener.onRevenue(placement)
            }
            // A failed show also counts as closed, so isShowing2 turns false.
            4 -> {
                closed = true
                listener.onViewFailed(placement)
            }
            5 -> listener.onClick(placement)
            6 -> {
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

    fun changeState(state: Int) = notifyState(state)

    /** Closes a showing ad on the caller's behalf. */
    override fun dismiss() {
        // Does nothing unless the ad is shown and not yet closed; it pushes the close code 6
        // itself but reports onForceClose instead of onClosed.
        if (isShowing2) {
            listener.onForceClose(placement)
            closed = true
            states.onNext(6)
        }
    }

    override fun destroy() {
        // Only blocks future shows; a show already running continues and still reports its events.
        destroyed = true
    }
}
