/*
 * Snapshot of a banner: its numeric state, its ad info and an optional view.
 */
package ad.banner.state

import ads.model.AdInfoBase
import android.view.View

data class BannerStateInfo(
    val state: Int,
    val impressionData: AdInfoBase,
    val bannerView: View?,
)
