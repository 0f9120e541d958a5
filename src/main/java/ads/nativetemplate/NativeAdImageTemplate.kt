/*
 * Adds a media view to the icon template. It inflates a different layout and lets the parent bind
 * the icon, headline, body and call to action. It then hands the ad's media content to the media
 * view and sizes that view through a ConstraintLayout dimension ratio.
 */
package ads.nativetemplate

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrafen.hidden.spots.R
import com.lorrafen.hidden.spots.R.id as ResourceId
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.math.roundToInt

class NativeAdImageTemplate : NativeAdTemplate() {

    override fun getLayoutRes(): Int {
        return R.layout.easy_native_banner_image_template
    }

    override fun populateNativeAdView(nativeAd: NativeAd, view: NativeAdView) {
        // The parent runs first so the shared asset views are registered before the media view is
        // added.
        super.populateNativeAdView(nativeAd, view)

        view.mediaView = view.findViewById<MediaView>(ResourceId.easy_template_media_view)?.apply {
            val mediaContent = nativeAd.mediaContent
            if (mediaContent == null) {
                // INVISIBLE rather than GONE keeps the media view's space in the layout.
                visibility = View.INVISIBLE
            } else {
                // Falls back to a 16:9 ratio when no media content is available
                val ratio = ((nativeAd.mediaContent?.aspectRatio
                    ?: 1.7777778f) * 1000).roundToInt()

                // The cast needs the media view's parent to be a ConstraintLayout; other layout
                // params would throw ClassCastException.
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        // Scaling by 1000 and rounding keeps three decimals, so an aspect ratio of
                        // 1.5 gives the string "1500:1000".
                        dimensionRatio = "$ratio:1000"
                    }

                setMediaContent(mediaContent)
                visibility = View.VISIBLE
            }
        }
    }
}
