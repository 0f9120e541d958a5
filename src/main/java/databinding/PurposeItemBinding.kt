/*
 * Builds a purpose row in one step: inflate creates eb_consent_ad_prefs_purpose_item, casts the
 * root to LinearLayout and finds seven children, including a nested RecyclerView. Unlike the other
 * row bindings, there is no separate bind that wraps an existing view.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lorrafen.hidden.spots.R

/**
 * A purpose, purpose group or special purpose row of the ad preferences list (layout
 * eb_consent_ad_prefs_purpose_item): title, switch, and the description, learn-more link and
 * nested purpose list it expands to.
 */
internal class PurposeItemBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val chevron: ImageView,
    val toggle: Switch,
    val dropdownContent: LinearLayout,
    val description: TextView,
    val learnMore: TextView,
    val list: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): PurposeItemBinding {
            // attachToParent is fixed at false, so inflate returns the new row itself rather than
            // parent; parent only lends layout params, and the caller must add the row.
            val view = inflater.inflate(R.layout.eb_consent_ad_prefs_purpose_item, parent, false)
            // Each !! throws NullPointerException for an absent id, and the first missing one
            // stops the rest.
            return PurposeItemBinding(
                view as LinearLayout,
                ViewBindings.findChildViewById(view, R.id.title)!!,
                ViewBindings.findChildViewById(view, R.id.chevron)!!,
                ViewBindings.findChildViewById(view, R.id.toggle)!!,
                ViewBindings.findChildViewById(view, R.id.dropdownContent)!!,
                ViewBindings.findChildViewById(view, R.id.description)!!,
                ViewBindings.findChildViewById(view, R.id.learnMore)!!,
                ViewBindings.findChildViewById(view, R.id.list)!!
            )
        }
    }
}
