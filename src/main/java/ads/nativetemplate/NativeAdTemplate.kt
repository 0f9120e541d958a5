/*
 * Fills the views of an inflated NativeAdView with a Google native ad's icon, headline, body and
 * call to action, and registers each view with the NativeAdView. Subclasses choose the layout
 * through getLayoutRes and must call this populateNativeAdView when they override it. Each view is
 * looked up by id, so a layout that lacks an id leaves that slot null and skips its binding.
 */
package ads.nativetemplate

import adtemplate.NativeTemplateBase
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.widget.TextViewCompat
import com.lorrafen.hidden.spots.R
import com.lorrafen.hidden.spots.R.id as ResourceId
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

open class NativeAdTemplate : NativeTemplateBase() {

    override fun getLayoutRes(): Int {
        return R.layout.easy_native_banner_icon_template
    }

    @CallSuper
    override fun populateNativeAdView(nativeAd: NativeAd, view: NativeAdView) {
        val resources: Resources = view.context.resources

        // A missing icon hides the view with INVISIBLE, which keeps its layout space, while the
        // view stays registered as the iconView.
        view.iconView = view.findViewById<ImageView>(ResourceId.easy_template_icon)?.apply {
            val icon = nativeAd.icon
            if (icon == null) {
                visibility = View.INVISIBLE
            } else {
                setImageDrawable(icon.drawable)
                visibility = View.VISIBLE
            }
        }

        view.headlineView = view.findViewById<TextView>(ResourceId.easy_template_primary)?.apply {
            text = nativeAd.headline
        }
        view.bodyView = view.findViewById<TextView>(ResourceId.easy_template_body)?.apply {
            text = nativeAd.body
        }
        view.callToActionView = view.findViewById<Button>(ResourceId.easy_template_cta)?.apply {
            text = nativeAd.callToAction
            // Long labels shrink in 1 px steps, from the textSize dimension down to minTextSize,
            // so the button text fits its width.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                resources.getDimensionPixelSize(R.dimen.easy_template_cta_minTextSize),
                resources.getDimensionPixelSize(R.dimen.easy_template_cta_textSize),
                1, TypedValue.COMPLEX_UNIT_PX
            )
        }
    }
}
