/*
 * Contract for a provider of a page-state stream, an ad-result stream and the current ad, if any.
 */
package app.ads.state2

import ads.model.AdInfoBase
import app.analytics7.PageData
import gy.n_2
import yj.ValueHolder as f

internal interface AdsStateSource {

    val states: n_2<PageData>

    val results: n_2<f<AdInfoBase>>

    val currentAd: AdInfoBase?
}
