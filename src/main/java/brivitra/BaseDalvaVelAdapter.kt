/*
 * Base adapter that maps prices to a provider's ad units and runs one bid attempt per requestBid
 * call. A disabled or uninitialized provider ends the attempt at once with a Fail result and no
 * listener calls. Otherwise it picks the ad unit matching the price and reports the load start. It
 * then runs the subclass's fetchBid on the main dispatcher and turns any thrown exception into a
 * Fail result. Success results are tagged with the attempt's UUID before the listener gets the
 * outcome under the same key.
 */
package brivitra

import androidx.annotation.AnyThread
import androidx.annotation.MainThread

import calendar.Calendar as CoroutineScopeHolder

import bidding.AdUnitSource

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble

import app.ads.state2.AdsInstance
import app.garlevo.DalvaVelLogging

import ads.dalvavel.tracking.DalvaVelAttemptListener

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

/**
 * Base provider bidding.
 *
 * @param ParamsT Params of [BidRequestParams]
 * @param AdT Ad based on [AdsInstance]
 * @param adType Ad format. See [AdFormat]
 * @param provider Instance of [AdUnitSource]
 * @param calendar Interface to calculate time
 */
internal abstract class BaseDalvaVelAdapter<ParamsT : BidRequestParams, AdT : AdsInstance, AdUnitT, ProviderT : AdUnitSource<AdUnitT>>(
    val adType: AdFormat,
    val provider: ProviderT,
    val calendar: CoroutineScopeHolder,
) : DalvaVelAdapter<ParamsT, AdT> {

    /**
     * Read once from the provider when the adapter is constructed.
     */
    override val adNetwork: AdNetwork = provider.adNetwork

    override fun getBidByPrice(price: Double): ComparableDouble? {
        // Returns the price of the ad unit the provider finds for this price, or null when it
        // finds none.
        return provider.findAdUnit(price)?.first
    }

    override fun getBids(price: Double, count: Int): ArrayList<ComparableDouble> {
        // Each provider entry's price value is copied into a new ComparableDouble, keeping the
        // provider's order and its count limit.
        return provider.getTopAdUnits(price, count)
            .mapTo(ArrayList()) { ComparableDouble(it.first.value) }
    }

    /**
     * The floor is the price of the unit the provider finds for 0.0, falling back to 0.0 when it
     * finds none.
     */
    override fun getFloorPrice(): Double =
        provider.findAdUnit(0.0)?.first?.value ?: 0.0

    /**
     * Loads the ad of [bestBid] on the main thread.
     */
    @MainThread
    protected abstract suspend fun fetchBid(bestBid: Pair<ComparableDouble, AdUnitT>?, params: ParamsT, startTimeMillis: Long): DalvaVelRequestResult<AdT>

    @AnyThread
    override suspend fun requestBid(
        price: ComparableDouble?,
        params: BidRequestParams,
        callback: DalvaVelAttemptListener,
        isCacheResult: Boolean,
    ): DalvaVelRequestResult<AdT> {
        // Taken before the checks and the switch to the main thread, so fetchBid measures time
        // from the start of the request.
        val startTimeMillis = calendar.currentTimeMillis()

        if (!provider.isEnabled) {
            DalvaVelLogging.dalvaVelLog.config { "$adNetwork. $adType adapter disabled" }
            // No ad unit has been chosen yet, so the Fail result carries an empty ad unit.
            return createErrorBid("", "Provider disabled.")
        }

        if (!provider.isInitialized) {
            DalvaVelLogging.dalvaVelLog.config { "$adNetwork. Not initialized." }
            return createErrorBid("", "Provider not initialized.")
        }

        DalvaVelLogging.dalvaVelLog.fine {
            "$adNetwork. Request bid for $adType, with price = $price"
        }

        // A null price skips the lookup, so bestBid is null and adUnitId becomes the empty string.
        val bestBid = if (price != null) provider.findAdUnit(price.value) else null
        val adUnitId = bestBid?.second?.toString().orEmpty()
        // A fresh UUID for each attempt lets the start and result callbacks for the same network
        // and ad unit be told apart.
        val key = NetworkAttemptKey(adNetwork, adUnitId, UUID.randomUUID())
        callback.onDalvaVelLoadStart(this, key)

        val result = runCatching {
            // fetchBid is marked @MainThread, so it is moved onto Dispatchers.Main here, and
            // anything it throws is captured by runCatching.
            withContext(Dispatchers.Main) { fetchBid(bestBid, params as ParamsT, startTimeMillis) }
        }
            .onSuccess { result ->
                DalvaVelLogging.dalvaVelLog.config { "$adNetwork. Result for $adType: $result" }
                if (result is DalvaVelRequestResult.Success<*>) {
                    // Only Success results are tagged: isDestroyed takes isCacheResult, and
                    // requestId takes the UUID reported to the listener.
                    result.isDestroyed = isCacheResult
                    result.requestId = key.uuid
                }
            }
            .onFailure { throwable ->
                DalvaVelLogging.dalvaVelLog.config { "$adNetwork. Error on bid for $adType request: $throwable" }
            }
            .getOrElse { throwable ->
                val errorMessage = when (throwable) {
                    is TimeoutCancellationException -> "Tmax Issue"
                    else -> "Internal error."
                }

                // Unlike the early returns, this Fail result carries the ad unit id chosen for the
                // attempt.
                createErrorBid(adUnitId, errorMessage)
            }

        // Every attempt that got past the checks reports its result, whether success or failure,
        // after onDalvaVelLoadStart.
        callback.onDalvaVelResult(result, key)

        return result
    }

    fun createErrorBid(
        adUnit: String,
        errorMessage: String?,
    ): DalvaVelRequestResult.Fail {
        return DalvaVelRequestResult.Fail(
            adNetwork = adNetwork,
            priority = priority,
            adUnit = adUnit,
            error = errorMessage,
        )
    }

    fun createSuccessBid(
        adUnit: String,
        price: Double,
        ad: AdT,
    ): DalvaVelRequestResult.Success<AdT> {
        return DalvaVelRequestResult.Success(
            adNetwork = adNetwork,
            priority = priority,
            adUnit = adUnit,
            price = price,
            ad = ad,
        )
    }

    /**
     * Read from the provider's config on each access rather than stored.
     */
    override val priority: Int
        get() = provider.getConfig().getAuctionConfig().priority

    override val isEnabled: Boolean
        get() = provider.isEnabled

    /** The names the networks' loaders and load listeners give the members above. */
    val adFormat: AdFormat get() = adType

    val clock: CoroutineScopeHolder get() = calendar

    fun fail(adUnit: String, errorMessage: String?): DalvaVelRequestResult.Fail = createErrorBid(adUnit, errorMessage)

    fun success(adUnit: String, price: Double, ad: AdT): DalvaVelRequestResult.Success<AdT> = createSuccessBid(adUnit, price, ad)
}
