/*
 * Runs one precache banner load at a time against the auction and reports the outcome to a
 * DalvaVelListener. canShow() starts a cycle, and a coroutine on the app scope awaits
 * auction.loadBanner. finishLoad() then installs the result and closes the cycle through
 * finishLoadCycle(). That method returns early when not loading, so it reports loaded or failed at
 * most once per cycle. isShowing() displays the held banner and setPaused() interrupts an active
 * cycle. onBannerReady() is the one place the held banner is replaced and the old one destroyed.
 */
package ads.banner.loadcycle

import dalvavel.BidManager as DalvaVelAuction
import scope.CoroutineScopeHolder
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import app.prediction.AdImpressionTracker
import app.analytics7.PageData as AdLoadEvent
import app.analytics7.AdControllerLoadStateInfoImpl as PageData
import attempts.BidLoader as AttemptLogger
import app.storage.SessionPrefs
import ad.banner.state.BannerContainer as BannerAd
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import bannertiming.BannerTimer as DalvaVelStore
import bannertiming.LoadTimeout as RetryCounter
import adanalytics.AdAnalytics as StatsTracker
import banner.BannerConfigImpl
import ads.model.AdInfoBase
import ads.coroutines.CoroutineScopes
import app.ads.banner.AdsLogging
import ad.mediator.AdReuseResult as AuctionData
import app.solrorel.DalvaVelAuctionResult as Outcome

internal class PrecacheBannerLoader(
    bannerConfig: BannerConfigImpl,
    scope: CoroutineScopeHolder,
    private val id: Int,
    private val auction: DalvaVelAuction,
    val statsTracker: StatsTracker,
    val channel: hz.d<ComparableDouble>,
    private val listener: DalvaVelListener,
    private val impressionTracker: AdImpressionTracker,
    val sessionPrefs: SessionPrefs,
    private val dalvaVelStore: DalvaVelStore,
) : BannerCycle {

    @Volatile
    private var loading: Boolean = false

    override val isLoading: Boolean
        get() = loading

    /**
     * The banner this loader owns, replaced only through onBannerReady(), which destroys the
     * previous one; a non-null value makes canShow() refuse new cycles.
     */
    private var banner: BannerAd? = null

    var bannerConfig: BannerConfigImpl = bannerConfig
        private set
    /**
     * Reset to 0 when each cycle starts and passed to logLoaded() when a cycle ends with a banner.
     */
    private val retryCounter: RetryCounter = RetryCounter()

    /**
     * Exposed as scope; it receives a PageData tagged PRECACHE_DALVAVEL when the auction block
     * starts and an untagged one when the cycle finishes.
     */
    private val pageChannel: hz.d<AdLoadEvent> = hz.d()
    override val scope: hz.d<AdLoadEvent> = pageChannel

    private val attemptLogger: AttemptLogger = AttemptLogger(AdFormat.BANNER, scope, AdsLogging.logger)

    /**
     * Base floor set by setAdRequest(); canShow() scales it by the config multiplier, and a null
     * floor or a zero multiplier means the auction gets no floor.
     */
    private var priceFloor: ComparableDouble? = ComparableDouble(0.0)
    /**
     * Set when a banner is shown; the next cycle clears it and calls resetImpressionId() before
     * loading.
     */
    private var pendingShow: Boolean = false

    /**
     * Job of the running auction coroutine, cancelled when the load or the cycle finishes.
     */
    private var loadJob: Job? = null
    private var placementName: String = ""

    private fun logPrefix(): String {
        return "[PrecacheDalvaVel][$id][${impressionTracker.impressionId.id}]"
    }

    override fun setPlacement(placement: BannerConfigImpl) {
        this.bannerConfig = placement
    }

    override fun setPlacementName(name: String) {
        this.placementName = name
    }

    override fun setAdRequest(adRequest: ComparableDouble?) {
        this.priceFloor = adRequest
    }

    override val canLoad: Boolean = false

    /**
     * Despite its name, this starts a load cycle. It returns false with no side effects while
     * loading, while the banner shows, or when a banner is already held. Otherwise it returns true
     * once a cycle has begun, even if the auction then fails at once.
     */
    override fun canShow(): Boolean {
        if (loading) {
            AdsLogging.i("${logPrefix()} Load attempt failed: already loading.")
            return false
        }

        if (banner?.isShowing() == true) {
            AdsLogging.i("${logPrefix()} Load attempt failed: already showing")
            return false
        }

        if (banner != null) {
            AdsLogging.i("${logPrefix()} Load attempt failed: already loaded")
            return false
        }

        // Marked loading before any reporting, so a second call during this cycle is refused.
        loading = true
        retryCounter.reset(0)
        if (pendingShow) {
            pendingShow = false
            impressionTracker.resetImpressionId()
        }

        impressionTracker.updateCustomFloor(null)

        AdsLogging.i("${logPrefix()} Load cycle started")
        statsTracker.logLoadStarted(impressionTracker)
        attemptLogger.startAttempt(impressionTracker)

        // Worked example: a stored floor of 2.0 with priceFloorMultiplier 0.5 sends 1.0 to the
        // auction, while a multiplier of 0.0 or a null floor sends null.
        val currentFloor = this.priceFloor
        val priceFloor = if (bannerConfig.dalvaVelConfig.priceFloorMultiplier != 0.0 && currentFloor != null) {
            ComparableDouble(currentFloor.value * bannerConfig.dalvaVelConfig.priceFloorMultiplier)
        } else {
            null
        }

        if (loading) {
            // load post bid
            AdsLogging.i("${logPrefix()} Load DalvaVel block with priceFloor: $priceFloor")
            pageChannel.b(PageData(AdFormat.BANNER, impressionTracker.impressionId.id, BiddingStrategy.PRECACHE_DALVAVEL))
            attemptLogger.onBlockStarted(BiddingStrategy.PRECACHE_DALVAVEL)

            // An unready auction ends the cycle at once with no banner, so the listener gets
            // onBannerFailed().
            if (!auction.isReady) {
                AdsLogging.i("${logPrefix()} DalvaVel disabled or not ready")
                finishLoad(reason = "Provider not initialized.")
            } else {
                loadJob = CoroutineScopes.appScope.launch {
                    val result = auction.loadBanner(priceFloor, placementName)
                    // Any result other than a success, or a success with a null ad, becomes a null
                    // banner and so a failed cycle.
                    finishLoad(bannerAd = (result as? Outcome.SuccessResult<BannerAd>)?.ad)
                }
            }
        }

        return true
    }

    /**
     * True when idle and either a banner is held or the auction is still loading, as long as that
     * banner is not already on screen.
     */
    override val isReady: Boolean
        get() = !loading && (banner != null || auction.isLoading) && banner?.isShowing() != true

    /**
     * Shows the held banner rather than querying visibility. It returns false when not ready, and
     * also when the auction is loading but no banner is held yet.
     */
    override fun isShowing(): Boolean {
        if (!isReady) {
            AdsLogging.d("${logPrefix()} Show skipped: either loading or already showing")
            return false
        }

        AdsLogging.i("${logPrefix()} Show")
        setPaused(false)
        pendingShow = true
        return banner?.show() ?: false
    }

    /**
     * Destroys and drops the held banner; does nothing when none is held.
     */
    override fun reset() {
        if (banner != null) {
            AdsLogging.i("${logPrefix()} Hide")
            onBannerReady(null)
        }
    }

    /**
     * Only acts during an active cycle. Pausing interrupts the auction, destroys any ad it hands
     * back, closes the cycle and drops the banner. Resuming adopts an ad returned by the interrupt
     * and closes the cycle as interrupted.
     */
    override fun setPaused(isPaused: Boolean) {
        if (!loading) {
            // Skip non-active cycles
            return
        }

        if (isPaused) {
            AdsLogging.i("${logPrefix()} Load cycle interrupted")
            val result = auction.interruptAuction(isPaused)
            (result as? Outcome.SuccessResult<BannerAd>)?.ad?.destroy()
            // The cycle is closed before reset(), so finishLoadCycle() still sees any banner held
            // at that moment and reports it as loaded before it is destroyed.
            finishLoadCycle(false)
            reset()
        } else {

            if (auction.isLoading || banner != null) {
                AdsLogging.d("${logPrefix()} DalvaVel auction interrupted")
                val result = auction.interruptAuction(isPaused)
                if (result is Outcome.SuccessResult<BannerAd>) {
                    onBannerReady(result.ad)
                }
            }

            if (banner != null) {
                AdsLogging.i("${logPrefix()} Load cycle interrupted")
                // Interrupted close: stats log the load, but the listener is not sent
                // onBannerLoaded().
                finishLoadCycle(true)
            }
        }
    }

    /**
     * Non-null only while the held banner is showing.
     */
    override val adInfo: AdInfoBase?
        get() = banner?.takeIf { it.isShowing() }?.ad

    override fun getBanner(): BannerAd? = banner

    /**
     * Finish auction
     */
    private fun finishLoad(
        bannerAd: BannerAd? = null,
        attemptData: AuctionData? = null,
        reason: String? = null,
    ) {
        loadJob?.cancel()
        // Network and price are null when no banner arrived, and they are logged together with the
        // failure reason.
        val network = bannerAd?.ad?.network
        val price = bannerAd?.ad?.price
        attemptLogger.onBlockFinished(BiddingStrategy.PRECACHE_DALVAVEL, network, price, reason, adReuseResult = attemptData)
        // The banner is installed before finishLoadCycle() so that the cycle is reported as
        // loaded.
        bannerAd?.let { banner -> onBannerReady(banner) }
        finishLoadCycle(false)
    }

    /**
     * Returns early when no cycle is active, so when several paths try to close the same cycle,
     * only the first one logs and notifies the listener.
     */
    fun finishLoadCycle(isInterrupted: Boolean) {
        if (!loading) return

        AdsLogging.i("${logPrefix()} Load cycle finished")

        pageChannel.b(PageData(AdFormat.BANNER, impressionTracker.impressionId.id))
        val attemptData = attemptLogger.finishAttempt()

        if (attemptData == null) {
            AdsLogging.w { "Can't log controller attempt: no data found" }
        } else {
            statsTracker.attemptLogger.logAttempt(attemptData)
        }

        // Cleared before the listener is called, so a new cycle started from onBannerFailed() is
        // not refused as already loading.
        loading = false
        this.loadJob?.cancel()

        val ad = banner
        if (ad != null) {
            statsTracker.logLoaded(ad.ad, retryCounter)
            if (!isInterrupted) {
                listener.onBannerLoaded(ad.ad.price)
            }
        } else {
            statsTracker.logLoadFailed(impressionTracker)
            listener.onBannerFailed()
        }
    }

    /**
     * A new banner is refused while the current one is showing, but null always destroys and
     * clears the current one. An accepted banner gets a PrecacheBannerLoaderCallback, bound to
     * this loader and that banner, attached to its progress.
     */
    fun onBannerReady(adBanner: BannerAd?) {
        if (adBanner != null && banner?.isShowing() == true) {
            AdsLogging.e { "${logPrefix()} Already showing, set banner is skipped" }
            return
        }

        banner?.destroy()
        banner = adBanner

        adBanner?.let { bannerData ->
            bannerData.progress
                .s(
                    PrecacheBannerLoaderCallback(this, bannerData)
                )
        }
    }
}
