/*
 * Abstract native template: subclasses give a layout resource and bind a NativeAd's assets into
 * its NativeAdView, the two steps a native banner takes.
 */
package adtemplate

import androidx.annotation.LayoutRes
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * A native ad template: the layout a native banner inflates (a [NativeAdView] at its root) and how
 * the ad's assets are bound into it.
 */
abstract class NativeTemplateBase {

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun populateNativeAdView(nativeAd: NativeAd, view: NativeAdView)
}
