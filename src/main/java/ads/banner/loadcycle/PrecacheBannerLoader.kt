package ads.banner.loadcycle

import aa.DalvaVelAuction
import aq.CoroutineScopeHolder
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import app.prediction.AdImpressionTracker
import g3.AdLoadEvent
import g3.PageData
import h3.AttemptLogger
import app.storage.SessionPrefs
import k3.BannerAd
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import l3.DalvaVelStore
import l3.RetryCounter
import m3.StatsTracker
import banner.BannerConfigImpl
import p1.AdInfoBase
import ads.coroutines.CoroutineScopes
import t3.Logger2
import ad.mediator.AuctionData
import app.solrorel.Outcome

/**
 * Banner load cycle that only runs a post-bid auction; canLoad always returns false, and canShow
 * is what starts a cycle.
 */
class PrecacheBannerLoader(
    bannerConfig: BannerConfigImpl,
    scope: CoroutineScopeHolder,
    private val id: Int,
    private val auction: DalvaVelAuction,
    private val statsTracker: StatsTracker,
    private val channel: hz.d<*>,
    private val listener: DalvaVelListener,
    private val impressionTracker: AdImpressionTracker,
    private val sessionPrefs: SessionPrefs,
    private val dalvaVelStore: DalvaVelStore,
) : BannerCycle {

    @Volatile
    private var loading: Boolean = false

    override val isLoading: Boolean
        get() = loading

    private var banner: BannerAd? = null

    private var bannerConfig: BannerConfigImpl = bannerConfig
    private val retryCounter: RetryCounter = RetryCounter()

    private val pageChannel: hz.d<AdLoadEvent> = hz.d()
    override val scope: hz.d<AdLoadEvent> = pageChannel

    private val attemptLogger: AttemptLogger = AttemptLogger(AdFormat.BANNER, scope, Logger2.log)

    /**
     * Base floor for the auction, scaled by the config multiplier; null or a zero multiplier sends
     * no floor.
     */
    private var priceFloor: ComparableDouble? = ComparableDouble(0.0)
    private var pendingShow: Boolean = false

    private var loadJob: Job? = null
    private var placementName: String = ""

    private fun logPrefix(): String {
        return "[PrecacheDalvaVel][$id][${impressionTracker.impression.id}]"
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

    override fun canLoad(): Boolean = false

    /**
     * Despite the name this starts the load cycle; returns false without side effects while
     * loading, showing or already holding a banner.
     */
    override fun canShow(): Boolean {
        if (loading) {
            Logger2.log.i("${logPrefix()} Load attempt failed: already loading.")
            return false
        }

        if (banner?.isShowing() == true) {
            Logger2.log.i("${logPrefix()} Load attempt failed: already showing")
            return false
        }

        if (banner != null) {
            Logger2.log.i("${logPrefix()} Load attempt failed: already loaded")
            return false
        }

        // Set before the later loading check, so that block always runs in this call.
        loading = true
        retryCounter.set(0)
        // A previous show means the impression was used, so a fresh one is taken before the next
        // load.
        if (pendingShow) {
            pendingShow = false
            impressionTracker.renew()
        }

        impressionTracker.update(null)

        Logger2.log.i("${logPrefix()} Load cycle started")
        statsTracker.onLoadStarted(impressionTracker)
        attemptLogger.onCycleStarted(impressionTracker)

        val currentFloor = this.priceFloor
        // Example: floor 2.0 with multiplier 0.8 gives 1.6; multiplier 0.0 or a null floor sends
        // null.
        val priceFloor = if (bannerConfig.dalvaVelConfig.priceFloorMultiplier != 0.0 && currentFloor != null) {
            ComparableDouble(currentFloor.value * bannerConfig.dalvaVelConfig.priceFloorMultiplier)
        } else {
            null
        }

        if (loading) {
            // load post bid
            Logger2.log.i("${logPrefix()} Load DalvaVel block with priceFloor: $priceFloor")
            pageChannel.b(PageData(AdFormat.BANNER, impressionTracker.impression.id, BiddingStrategy.PRECACHE_DALVAVEL))
            attemptLogger.onAuctionStarted(BiddingStrategy.PRECACHE_DALVAVEL)

            if (!auction.isInitialized()) {
                Logger2.log.i("${logPrefix()} DalvaVel disabled or not ready")
                // Ends the cycle at once with no banner, which reports onBannerFailed.
                finishLoad(reason = "Provider not initialized.")
            } else {
                loadJob = CoroutineScopes.appScope.launch {
                    val result = auction.load(priceFloor)
                    finishLoad(bannerAd = if (result is Outcome.Success) result.value else null)
                }
            }
        }

        return true
    }

    /**
     * Ready when idle and either a banner is held or the auction is still active, and nothing is
     * showing.
     */
    override fun isReady(): Boolean {
        return !loading && (banner != null || auction.isActive()) && banner?.isShowing() != true
    }

    override fun isShowing(): Boolean {
        if (!isReady()) {
            Logger2.log.d("${logPrefix()} Show skipped: either loading or already showing")
            return false
        }

        Logger2.log.i("${logPrefix()} Show")
        // Resuming here stops an active auction and keeps its result as the banner before showing.
        setPaused(false)
        pendingShow = true
        return banner?.show() ?: false
    }

    override fun reset() {
        if (banner != null) {
            Logger2.log.i("${logPrefix()} Hide")
            onBannerReady(null)
        }
    }

    override fun setPaused(isPaused: Boolean) {
        // Only an active load cycle is paused or resumed; idle calls do nothing.
        if (!loading) {
            // Skip non-active cycles
            return
        }

        if (isPaused) {
            Logger2.log.i("${logPrefix()} Load cycle interrupted")
            // On pause the auction's pending ad is destroyed and the cycle ends as not
            // interrupted, so the listener is told of the outcome.
            val result = auction.stop(isPaused)
            if (result is Outcome.Success) {
                result.value?.destroy()
            }
            finishLoadCycle(false)
            reset()
        } else {

            if (auction.isActive() || banner != null) {
                Logger2.log.d("${logPrefix()} DalvaVel auction interrupted")
                val result = auction.stop(isPaused)
                if (result is Outcome.Success) {
                    onBannerReady(result.value)
                }
            }

            if (banner != null) {
                Logger2.log.i("${logPrefix()} Load cycle interrupted")
                // Marked interrupted so onBannerLoaded is not sent for a banner taken on resume.
                finishLoadCycle(true)
            }
        }
    }

    override fun getAdInfo(): AdInfoBase? = banner?.takeIf { it.isShowing() }?.getAdInfo()

    override fun getBanner(): BannerAd? = banner

    /**
     * Finish auction
     */
    private fun finishLoad(
        bannerAd: BannerAd? = null,
        attemptData: AuctionData? = null,
        reason: String? = null,
    ) {
        // The job may be the caller itself; finishLoadCycle cancels it again after state is reset.
        loadJob?.cancel()
        val network = bannerAd?.getAdInfo()?.getNetwork()
        val price = bannerAd?.getAdInfo()?.getRevenue()
        attemptLogger.onAuctionFinished(BiddingStrategy.PRECACHE_DALVAVEL, network, price, reason, attemptData = attemptData)
        bannerAd?.let { banner -> onBannerReady(banner) }
        finishLoadCycle(false)
    }

    /**
     * Idempotent: returns early once loading is false, so repeated finishes report only once.
     */
    fun finishLoadCycle(isInterrupted: Boolean) {
        if (!loading) return

        Logger2.log.i("${logPrefix()} Load cycle finished")

        pageChannel.b(PageData(AdFormat.BANNER, impressionTracker.impression.id))
        val attemptData = attemptLogger.collectAttempt()

        if (attemptData == null) {
            Logger2.log.w("Can't log controller attempt: no data found")
        } else {
            statsTracker.attemptTracker.track(attemptData)
        }

        // Cleared before listener calls so a listener can start the next cycle.
        loading = false
        this.loadJob?.cancel()

        val ad = banner
        if (ad != null) {
            statsTracker.onLoadFinished(ad.getAdInfo(), retryCounter)
            if (!isInterrupted) {
                listener.onBannerLoaded(ad.getAdInfo().getRevenue())
            }
        } else {
            statsTracker.onLoadFailed(impressionTracker)
            listener.onBannerFailed()
        }
    }

    fun onBannerReady(adBanner: BannerAd?) {
        // A showing banner is never replaced or destroyed here.
        if (adBanner != null && banner?.isShowing() == true) {
            Logger2.log.e("${logPrefix()} Already showing, set banner is skipped")
            return
        }

        // The previous banner is destroyed before the new one, possibly null, takes its place.
        banner?.destroy()
        banner = adBanner

        adBanner?.let { bannerData ->
            bannerData.observeState()
                .s(
                    PrecacheBannerLoaderCallback(this, bannerData)
                )
        }
    }
}
