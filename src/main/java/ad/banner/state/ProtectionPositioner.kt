/*
 * A posted Runnable that sets the strip's horizontal position, adds the strip to the container's
 * banner layout and records it as the container's overlay. Despite its name, widthSupplier returns
 * the alignment, and it is read when run() executes.
 */
package ad.banner.state

import android.view.View
import app.ads.banner.AdsLogging
import banner.Alignment2
import java.lang.ref.WeakReference

internal class ProtectionPositioner(
    private val view: View,
    private val widthSupplier: () -> Alignment2,
    private val containerWidth: Int,
    private val bannerWidth: Int,
    private val overlayWidth: Int,
    private val anchorView: View,
    private val container: BannerContainerImpl,
) : Runnable {

    override fun run() {
        val x = when (widthSupplier()) {
            Alignment2.START -> anchorView.left
            Alignment2.CENTER -> containerWidth / 2 - overlayWidth / 2
            // For example, with a 400px container, a 320px banner and a 96px strip, END gives (400
            // + 320) / 2 − 96 = 264 and CENTER gives 200 − 48 = 152.
            Alignment2.END -> (containerWidth + bannerWidth) / 2 - overlayWidth
        }
        AdsLogging.d("[CC_PROTECT] apply protection: [containerWidth = ${containerWidth}px, bannerWith = ${bannerWidth}px, overlayWidth = ${overlayWidth}px, xPos = ${x.toFloat()}px]")
        view.x = x.toFloat()
        container.bannerLayout.addView(view)
        container.bannerView = WeakReference(view)
    }

}
