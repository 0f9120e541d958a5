/*
 * Banner edges, each with a label and a gravity that also centers horizontally.
 */
package ad.banner.state

enum class BannerPosition(val label: String, val gravity: Int) {

    TOP("top",android.view.Gravity.TOP or android.view.Gravity.CENTER_HORIZONTAL),

    BOTTOM("bottom", android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL),

}
