/*
 * Collects the DalvaVel load attempts of one auction at a time and reports them as a single
 * analytics event through AuctionDalvaVelAttemptReporter. onAuctionStart creates the auction
 * builder. onDalvaVelLoadStart registers an attempt builder under its NetworkAttemptKey, and
 * onDalvaVelResult fills it in; reused results enter through the same two calls. A finish call
 * marks the winning ad unit, copies the attempt builders into the auction's bid list, reports it
 * and resets currentAuction. onAuctionFinish empties the attempt map, whereas
 * onAuctionFinishWithBidsReuse keeps attempts that have no outcome yet for a later auction.
 */
package ads.dalvavel.tracking

import time.CoroutineScopeHolder
import app.garlevo.EasyDalvaVelNetwork
import strings.isNotEmpty
import analytics.EventConsumer
import auction.postbid.AuctionPostBidAttemptData
import auction.postbid.PostBidAttemptDataImpl
import com.lorrafen.ads.AdFormat
import ads.model.ImpressionId
import brivitra.NetworkAttemptKey
import brivitra.DalvaVelAdapter
import brivitra.DalvaVelRequestResult
import brivitra.DalvaVelRequestResult.Fail
import brivitra.DalvaVelRequestResult.Success
import java.util.Collections
import java.util.logging.Level

internal class DalvaVelAttemptTracker(
    private val adContext: AdFormat,
    private val calendar: CoroutineScopeHolder,
    analytics: EventConsumer,
    adUnitId: String?
) : DalvaVelAttemptListener {

    private val logTag = "[DalvaVelAttemptTracker-$adContext]"

    private val reporter = AuctionDalvaVelAttemptReporter(analytics, adUnitId)

    /**
     * Insertion-ordered, so bids are reported in the order their loads started; single get, put
     * and remove calls are synchronized. An entry exists only for keys passed to
     * onDalvaVelLoadStart, either directly or through onDalvaVelResultReused.
     */
    private val attempts: MutableMap<NetworkAttemptKey, PostBidAttemptDataImpl.DalvaVelAttemptDataImplBuilder> = Collections.synchronizedMap(linkedMapOf())

    /**
     * Null between auctions; while it is null, both finish methods report nothing.
     */
    private var currentAuction: AuctionPostBidAttemptData.AuctionDalvaVelAttemptDataBuilder? = null

    override fun onAuctionStart(impressionId: ImpressionId, auctionTimeout: Long) {
        currentAuction = AuctionPostBidAttemptData.AuctionDalvaVelAttemptDataBuilder(adContext, impressionId, auctionTimeout)
    }

    override fun onDalvaVelLoadStart(adapter: DalvaVelAdapter<*, *>, attemptKey: NetworkAttemptKey) {
        if (EasyDalvaVelNetwork.easyDalvaVel.enabled) EasyDalvaVelNetwork.easyDalvaVel.logger.log(Level.FINE, "$logTag onDalvaVelLoadStart $attemptKey")

        val attemptData = PostBidAttemptDataImpl.DalvaVelAttemptDataImplBuilder(
            adapter.adNetwork.networkName.lowercase(), adapter.priority, adapter.floorPrice).apply {
            // The start time later drives attemptDurationMillis: a result at now()=1500 after a
            // start at 1200 records 300.
            startTimestamp = calendar.now()
            adUnitName = attemptKey.adUnit
        }
        // A repeated key replaces the earlier builder and discards its data.
        attempts[attemptKey] = attemptData
    }

    override fun onDalvaVelResult(result: DalvaVelRequestResult<*>, attemptKey: NetworkAttemptKey) {
        if (EasyDalvaVelNetwork.easyDalvaVel.enabled) EasyDalvaVelNetwork.easyDalvaVel.logger.log(Level.FINE, "$logTag onDalvaVelResult (success: ${result is Success}) for $attemptKey")

        // Results for keys that onDalvaVelLoadStart never registered are ignored.
        attempts[attemptKey]?.let { attemptBuilder ->
            attemptBuilder.attemptDurationMillis = calendar.now() - attemptBuilder.startTimestamp
            attemptBuilder.successful = result is Success<*>

            when (result) {
                is Success<*> -> {
                    attemptBuilder.cpm = result.price
                    // Every success is flagged fromCache, and the finish methods use that flag to
                    // decide on the Low Bid Price issue.
                    attemptBuilder.fromCache = true
                    // For a destroyed result, reused records retryCount. When retryCount is above
                    // zero, the attempt is rebased to the ad's own load time with zero duration;
                    // onAuctionFinish later turns that zero into now() minus the load time if the
                    // winner is on another network.
                    if (result.isDestroyed) {
                        attemptBuilder.reused = result.retryCount
                        if (result.retryCount > 0) {
                            attemptBuilder.startTimestamp = result.ad.adInfo().loadTimestamp()
                            attemptBuilder.attemptDurationMillis = 0
                        }
                    }
                    return@let
                }
                is Fail -> {
                    // An empty error message is replaced by a fixed placeholder, so every failed
                    // attempt gets an issue.
                    if (result.error.isNotEmpty()) {
                        attemptBuilder.issue = result.error
                    } else {
                        attemptBuilder.issue = "Unknown error"
                    }
                }
            }
        }
    }

    override fun onDalvaVelResultReused(adapter: DalvaVelAdapter<*, *>, result: Success<*>) {
        // A reused result with retryCount 0 is logged as severe and is not recorded.
        if (result.retryCount == 0) {
            if (EasyDalvaVelNetwork.easyDalvaVel.enabled) EasyDalvaVelNetwork.easyDalvaVel.logger.log(Level.SEVERE, "$logTag onDalvaVelResultReused with reused==0: ${adapter.adNetwork}, ${result.adUnit}. Reused: ${result.retryCount}")
            return
        }

        if (EasyDalvaVelNetwork.easyDalvaVel.enabled) EasyDalvaVelNetwork.easyDalvaVel.logger.log(Level.FINE, "$logTag onDalvaVelResultReused: (${adapter.adNetwork}, ${result.adUnit}). Reused: ${result.retryCount}")
        // The key is rebuilt from the result's own network, ad unit and request id, so the entry
        // follows the result rather than any earlier key.
        val key = NetworkAttemptKey(result.adNetwork, result.adUnit, result.requestId)

        // Replays the normal start-then-result sequence; the order matters because
        // onDalvaVelResult ignores keys that are not yet registered.
        onDalvaVelLoadStart(adapter, key)
        onDalvaVelResult(result, key)
    }

    override fun onAuctionFinish(result: Success<*>?) {
        // Without a started auction nothing is reported, but attempts are still cleared below.
        currentAuction?.let { auctionDataBuilder ->
            val bids: MutableList<PostBidAttemptDataImpl> = auctionDataBuilder.bids

            attempts.onEach { (attemptKey, attemptDataBuilder) ->
                with (result) {
                    // An attempt with the same network and ad unit as the winning result is marked
                    // completed. An attempt on the same network with another ad unit gets Low Bid
                    // Price, but only if it is fromCache.
                    if (this?.adNetwork == attemptKey.adNetwork) {
                        if (this.adUnit == attemptKey.adUnit) {
                            attemptDataBuilder.completed = true
                        } else {
                            if (attemptDataBuilder.fromCache) {
                                attemptDataBuilder.issue = "Low Bid Price"
                            }
                        }
                    } else {
                        with (attemptDataBuilder) {
                            // Attempts still without a result (duration 0) get the time until
                            // finish; for example, a start at 1000 and a finish at 1600 give 600.
                            if (attemptDurationMillis == 0L) {
                                attemptDurationMillis = calendar.now() - startTimestamp
                            }
                        }
                    }
                    // Copies the builder's current fields into a PostBidAttemptDataImpl and
                    // appends it to the auction builder's bid list.
                    bids.add(with (attemptDataBuilder) {
                        PostBidAttemptDataImpl(network = network, step = step, priority = priority, adUnitName = adUnitName, cpm = cpm, startTimestamp = startTimestamp, attemptDurationMillis = attemptDurationMillis, issue = issue, reused = reused, successful = successful, completed = completed)
                    })
                }
            }

            with (auctionDataBuilder) {
                val auctionDalvaVelAttemptData = AuctionPostBidAttemptData(adType, impressionId = impressionId, auctionTimeout = auctionTimeout, bids = bids)
                reporter.reportAuction(auctionDalvaVelAttemptData)
            }
        }
        // Runs whether or not an auction was active, so attempts never carry over past this
        // method.
        attempts.clear()
        currentAuction = null
    }

    override fun onAuctionFinishWithBidsReuse(result: Success<*>?) {
        currentAuction?.let { auctionDataBuilder ->
            val successfulBids = attempts.filter { (_, attemptBuilder) ->
                attemptBuilder.successful || attemptBuilder.issue != null
            }

            val bids = auctionDataBuilder.bids
            successfulBids.onEach { (attemptKey, attemptDataBuilder) ->
                attempts.remove(attemptKey)

                with(result) {
                    // Uses the same winner marking as onAuctionFinish, but fills in no duration,
                    // because only attempts with an outcome reach this point.
                    if (this?.adNetwork == attemptKey.adNetwork) {
                        if (this.adUnit == attemptKey.adUnit) {
                            attemptDataBuilder.completed = true
                        } else {
                            if (attemptDataBuilder.fromCache) {
                                attemptDataBuilder.issue = "Low Bid Price"
                            }
                        }
                    }
                    bids.add(with(attemptDataBuilder) {
                        PostBidAttemptDataImpl(network = network, step = step, priority = priority, adUnitName = adUnitName, cpm = cpm, startTimestamp = startTimestamp, attemptDurationMillis = attemptDurationMillis, issue = issue, reused = reused, successful = successful, completed = completed)
                    })
                }
            }

            with(auctionDataBuilder) {
                val auctionDalvaVelAttemptData =
                    AuctionPostBidAttemptData(adType, impressionId = impressionId, auctionTimeout = auctionTimeout, bids = bids)
                reporter.reportAuction(auctionDalvaVelAttemptData)
            }
        }
        if (EasyDalvaVelNetwork.easyDalvaVel.enabled) {
            EasyDalvaVelNetwork.easyDalvaVel.logger.log(Level.FINE, "$logTag onAuctionFinishWithBidsReuse bids left: ${attempts.keys}")
        }
        // Unlike onAuctionFinish, this method does not clear attempts; the log above lists the
        // keys left for the next auction.
        currentAuction = null
    }

    override fun clearAllAttemptsInfo() {
        if (EasyDalvaVelNetwork.easyDalvaVel.enabled) {
            EasyDalvaVelNetwork.easyDalvaVel.logger.log(Level.FINE, "$logTag clearAllAttemptsInfo")
        }
        // Drops attempt data only and leaves currentAuction as it is.
        attempts.clear()
    }

}
