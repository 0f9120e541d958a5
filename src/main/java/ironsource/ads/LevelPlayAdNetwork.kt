/*
 * Wraps the LevelPlay mediation SDK as an ad network. initializeNetwork registers the rewarded
 * listener and resumes the current valid Activity. It then keeps forwarding resume and pause
 * changes from the data store's state flow to IronSource. Finally it starts LevelPlay with a
 * callback that reports through the given success and failure callbacks. setBidData hands an
 * Amazon bid response to IronSource as network data and ignores bid errors.
 */
package ironsource.ads

import amazon.AmazonAdResult
import ads.coroutines.CoroutineScopes
import ads.network.base.BaseAdNetworkWrapper
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import ads.settings.AdSettings
import app.adapter.levelplay.DelegatingRewardedListener
import app.ads.config2.MediatorConfig
import app.core.AppContextHolder
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.SDKUtilities
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.isActivityValid
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

internal class LevelPlayAdNetwork(val adSettings: AdSettings, initialConfig: MediatorConfig, applicationContextHolder: AppContextHolder) : BaseAdNetworkWrapper<MediatorConfig>(AdNetwork.LevelPlay, initialConfig, applicationContextHolder) {
    internal val rewardedListener = DelegatingRewardedListener()

    init {
        // The listener starts with no delegate. IronSource receives the listener object itself in
        // initializeNetwork, so a delegate can be set on it afterwards.
        rewardedListener.delegate = null

        onConfigUpdated(initialConfig)
    }

    override fun initializeNetwork(onSuccess: InitSuccessCallback, onFailure: InitErrorCallback) {
        IronSource.setLevelPlayRewardedVideoManualListener(rewardedListener)

        val resumedActivity = dataStore.getResumedActivity()?.takeIf { it.isActivityValid() }
        if (resumedActivity != null) {
            // This covers an Activity that is already resumed when init starts; later changes
            // arrive through the state flow below.
            IronSource.onResume(resumedActivity)
        }

        // Activity state codes: 102 resumed, 200 paused
        ActivityUpdateFlow(dataStore.stateFlow).onEach { (state, activity) ->
            when (state) {
                // Any other state code falls through the when and is ignored.
                102 -> IronSource.onResume(activity)

                200 -> IronSource.onPause(activity)
            }
        }.launchIn(CoroutineScopes.defaultScope)

        // Requests only the rewarded and banner legacy formats, using the app key from the current
        // config.
        val initRequest: LevelPlayInitRequest = LevelPlayInitRequest.Builder(config.appKey)
            .withLegacyAdFormats(
                listOf(
                    LevelPlay.AdFormat.REWARDED,
                    LevelPlay.AdFormat.BANNER
                )
            )
            .build()

        val initListener: LevelPlayInitCallback = LevelPlayInitCallback(this, onSuccess, onFailure)

        LevelPlay.init(context, initRequest, initListener)
    }

    fun setBidData(levelPlayAdType: IronSource.AD_UNIT, slotUUID: String, bidResult: AmazonAdResult) {
        when (bidResult) {
            is AmazonAdResult.AmazonAdResponse -> {
                val jsonObject = JSONObject()
                val amazonBid = bidResult.adResponse
                jsonObject.put("bidInfo", SDKUtilities.getBidInfo(amazonBid))
                jsonObject.put("pricePointEncoded", SDKUtilities.getPricePoint(amazonBid))
                jsonObject.put("uuid", slotUUID)
                // Width and height are added only for banners and are taken from the first entry
                // of dtbAds.
                if (levelPlayAdType == IronSource.AD_UNIT.BANNER) {
                    jsonObject.put("width", (amazonBid.dtbAds[0] as DTBAdSize?)?.width)
                    jsonObject.put("height", (amazonBid.dtbAds[0] as DTBAdSize?)?.height)
                }
                val networkData = JSONObject()
                // Example: a banner bid yields networkData with one key, the ad unit's toString
                // text, mapped to bidInfo, pricePointEncoded, uuid, width and height.
                networkData.put(levelPlayAdType.toString(), jsonObject)
                IronSource.setNetworkData("APS", networkData)
            }

            is AmazonAdResult.AmazonAdError -> {}
        }
    }
}
