package ad.analytics.impression

import app.bidding2.BidListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.lorrafen.ads.AdNetwork

/**
 * AdMob related analytics interface
 */
interface AdMobAnalytics : BidListener<AdRevenueEvent,Any>

/**
 * An interstitial's paid event as its interstitial impression check (onBidFailed, as
 * AdImpressionLogger names it); dropped without the loaded adapter's info, as the banner's is.
 */
fun AdMobAnalytics.logPaidEvent(ad: InterstitialAd, adValue: AdValue) {
    val info = ad.responseInfo.loadedAdapterResponseInfo ?: return
    onBidFailed(AdRevenueEvent(AdNetwork.AdMobMediation, adValue.valueMicros / 1E06, info.adSourceName, info.adSourceInstanceId))
}

/** A rewarded ad's paid event as its rewarded impression check (onBidExpired). */
fun AdMobAnalytics.onPaidEvent(ad: RewardedAd, adValue: AdValue) {
    val info = ad.responseInfo.loadedAdapterResponseInfo ?: return
    onBidExpired(AdRevenueEvent(AdNetwork.AdMobMediation, adValue.valueMicros / 1E06, info.adSourceName, info.adSourceInstanceId))
}

/** A banner's paid event as its banner impression check (onBidLoaded). */
fun AdMobAnalytics.logPaidEvent(ad: AdView, adValue: AdValue) {
    val info = ad.responseInfo?.loadedAdapterResponseInfo ?: return
    onBidLoaded(AdRevenueEvent(AdNetwork.AdMobMediation, adValue.valueMicros / 1E06, info.adSourceName, info.adSourceInstanceId))
}
