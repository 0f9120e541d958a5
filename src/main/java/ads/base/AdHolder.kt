/*
 * Types a holder of a waterfall load result; LoadedAd adds the loaded ad and an optional
 * comparable value.
 */
package ads.base

import com.lorrafen.ads.ComparableDouble
import app.ads.state2.AdsInstance as AdBase
import waterfall.WaterfallResult

interface AdHolder<AdT : AdBase> {
    val loadResult: WaterfallResult?

    interface LoadedAd<AdT : AdBase> : AdHolder<AdT> {
        val ad: AdT
        val adInfo: ComparableDouble?
    }
}
