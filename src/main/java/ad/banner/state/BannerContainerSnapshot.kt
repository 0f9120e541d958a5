/*
 * Records a container's identity as hash codes, together with its layout settings, as plain
 * values.
 */
package ad.banner.state

internal data class BannerContainerSnapshot(
    val contextHashCode: Int,
    val frameLayoutHashCode: Int,
    val bannerHeight: Int,
    val verticalOffsetPx: Int,
    val bannerPosition: BannerPosition,
)
