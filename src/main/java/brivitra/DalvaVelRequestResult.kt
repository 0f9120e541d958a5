package brivitra

import app.ads.state2.AdsInstance as Ad
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.garlevo.DalvaVelLogging as DalvaVelLogs
import java.util.UUID

/**
 * Wrapper for adUnit request result.
 */
internal sealed class DalvaVelRequestResult<out AdT : Ad> {

    abstract val adNetwork: AdNetwork
    abstract val priority: Int

    /**
     * Class containing adUnit successful loaded data.
     *
     * @param adUnit Unit of ad.
     * @param price Ad price.
     * @param ad Loaded ad.
     */
    data class Success<AdT : Ad>(
        override val adNetwork: AdNetwork,
        override val priority: Int,
        val adUnit: String,
        val price: Double,
        val ad: AdT
    ) : DalvaVelRequestResult<AdT>() {

        /**
         * Current request id.
         */
        var requestId: UUID? = null

        /**
         * Current retry count.
         */
        var retryCount = 0

        /**
         * Plain mutable flag with no synchronization; callers set and read it themselves.
         */
        var isDestroyed = false

        /**
         * destroy current ad on the main dispatcher.
         */
        suspend fun destroy() {
            // Ad teardown is dispatched to the main thread regardless of the calling coroutine's
            // dispatcher; the caller suspends until it finishes.
            withContext(Dispatchers.Main) {
                ad.destroy()
            }
        }

        fun reportBidLoss() {
            // Only logs the loss for ads that support bid-loss reporting; others are skipped
            // silently.
            if (ad.supportsBidLoss()) {
                DalvaVelLogs.i { "Reporting bid loss to $adNetwork" }
            }
        }
    }

    /**
     * Nothing as type argument lets a failure stand in for a result of any ad type.
     */
    data class Fail(
        override val adNetwork: AdNetwork,
        override val priority: Int,
        val adUnit: String,
        val error: String?
    ) : DalvaVelRequestResult<Nothing>()

    /**
     * The ad unit defaults to an empty string when none applies.
     */
    data class Completed(
        override val adNetwork: AdNetwork,
        override val priority: Int,
        val adUnit: String = ""
    ) : DalvaVelRequestResult<Nothing>()
}
