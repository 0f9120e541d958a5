/*
 * Requests Amazon bids for a given ad format and slot, and sets up the Amazon SDK for the host
 * mediator. Construction first picks the network info from the initial config's mediator, then
 * runs onConfigUpdated. initializeNetwork registers the app key and the MRAID settings. fetchBid
 * picks a slot size from the device type and orientation, switches to the b1_2.c context and waits
 * on initResult. It then turns the SDK callback into a suspended result that carries either the
 * error or the response.
 */
package amazon

import ads.amazon.AmazonConfig
import ads.network.base.BaseAdNetworkWrapper
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import android.content.res.Configuration
import app.core.AppContextHolder
import app.storage2.isTablet
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.MRAIDPolicy
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkSupport
import i00.b1_2
import prefs.ccpaState
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class AmazonWrapperImpl(
    initialConfig: AmazonConfig,
    context: AppContextHolder
) : BaseAdNetworkWrapper<AmazonConfig>(AdNetwork.Amazon, initialConfig, context), AmazonWrapper {

    companion object {
        @JvmField
        val defaultFlags: Int = 0
    }

    override suspend fun fetchBid(
        adType: AmazonAdFormat,
        slotUuid: String
    ): AmazonAdResult {
        // Device type and orientation are read once per call, before any waiting, so the size
        // chosen below reflects the state at call time.
        val isTablet = context.isTablet()
        val isOrientationLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Example: a phone in portrait asking for REWARDED gets a 320x480 video size, and a
        // landscape tablet gets 1024x768. Banners are 728x90 on tablets and 320x50 otherwise,
        // whatever the orientation.
        val slotSize = when (adType) {
            AmazonAdFormat.BANNER -> {
                if (isTablet) DTBAdSize(728, 90, slotUuid) else DTBAdSize(320, 50, slotUuid)
            }
            AmazonAdFormat.INTERSTITIAL_STATIC -> {
                DTBAdSize.DTBInterstitialAdSize(slotUuid)
            }
            AmazonAdFormat.REWARDED,
            AmazonAdFormat.INTERSTITIAL_VIDEO -> {
                when {
                    isTablet && isOrientationLandscape -> DTBAdSize.DTBVideo(1024, 768, slotUuid)
                    isTablet && !isOrientationLandscape -> DTBAdSize.DTBVideo(768, 1024, slotUuid)
                    !isTablet && isOrientationLandscape -> DTBAdSize.DTBVideo(480, 320, slotUuid)
                    else -> DTBAdSize.DTBVideo(320, 480, slotUuid)
                }
            }
        }

        return withContext(b1_2.c) {
            // Waits on initResult inside the b1_2.c context before any request is built.
            initResult.blockingAwait()

            val defaultFlags = AmazonWrapperImpl.defaultFlags
            // A missing CCPA string is still sent, as an empty us_privacy value, rather than
            // leaving the target out.
            val ccpaSettings = dataSource.ccpaState().current().ccpaString ?: ""

            // Bridges the SDK callback to the coroutine: whichever of onFailure or onSuccess fires
            // resumes it with the matching result, and fetchBid returns that value.
            suspendCoroutine<AmazonAdResult> { continuation ->
                val dtbAdRequest = DTBAdRequest(dtbNetworkInfo)
                    .apply {
                        putCustomTarget("us_privacy", ccpaSettings)
                        this.setSizes(slotSize)
                    }

                val callback = object : DTBAdCallback {
                    override fun onFailure(adError: AdError) {
                        continuation.resume(AmazonAdResult.AmazonAdError(adError))
                    }

                    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                        continuation.resume(AmazonAdResult.AmazonAdResponse(dtbAdResponse))
                    }
                }
                dtbAdRequest.loadAd(callback)
            }
        }
    }

    /**
     * Set during construction and before the init block, because Kotlin runs property initializers
     * and init blocks in declaration order. LevelPlay mediation also sets serverless markers and
     * selects UNITY_LEVELPLAY, while every other mediator uses MAX. The mediator is read only from
     * initialConfig.
     */
    private val dtbNetworkInfo: DTBAdNetworkInfo = run {
        when (initialConfig.mediatorNetwork) {
            MediationSdkSupport.LevelPlaySupport -> {
                AdRegistration.setServerlessMarkers()
                return@run DTBAdNetworkInfo(DTBAdNetwork.UNITY_LEVELPLAY)
            }
            else -> DTBAdNetworkInfo(DTBAdNetwork.MAX)
        }
    }

    init {
        onConfigUpdated(initialConfig)
    }

    override fun initializeNetwork(onSuccess: InitSuccessCallback, onError: InitErrorCallback) {
        // Registers the SDK with the current config's appKey before the MRAID versions and policy
        // are set.
        AdRegistration.getInstance(config.appKey, context)
        val mraidVersions = arrayOf(b0.d.MRAID_V1, b0.d.MRAID_V2, b0.d.MRAID_V3)
        x.h.a(*mraidVersions)

        try {
            // The b value of each entry forms the array passed as supported versions; a
            // RuntimeException is reported at FATAL and setup goes on.
            AdRegistration.setMRAIDSupportedVersions(Array(mraidVersions.size) { mraidVersions[it].b })
        } catch (e: RuntimeException) {
            e0.a_2.b(f0.b.FATAL, f0.c_2.EXCEPTION, "API failure:setMraidSupportedVersions", e)
        }

        x.h.a(b0.c_2.CUSTOM)
        try {
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
        } catch (e: RuntimeException) {
            e0.a_2.b(f0.b.FATAL, f0.c_2.EXCEPTION, "API failure:setMraidPolicy", e)
        }

        // Reached even when either MRAID setter threw, since those failures are only reported.
        onSuccess()
    }
}
