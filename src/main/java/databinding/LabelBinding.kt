/*
 * Holds a label whose root and text are both TextViews, passed in separately; there is no factory
 * or lookup here.
 */
package databinding

import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** A section label of the ad preferences list (layout eb_consent_ad_prefs_label): the text is the root. */
internal class LabelBinding(
    private val rootView: TextView,
    val text: TextView
) : ViewBinding {

    override fun getRoot(): TextView = rootView
}
