/*
 * Binds an analytics partner row: inflate builds eb_consent_analytics_partner_item and bind finds
 * eight children under its LinearLayout root, covering the main switch, the expandable content,
 * and a legitimate-interest switch with its layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Switch
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lorrafen.hidden.spots.R

/**
 * An analytics partner row: name, switch, and its description, legitimate-interest switch and policy link.
 */
internal class AnalyticsPartnerBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val chevron: ImageView,
    val mainAnalyticsSwitch: Switch,
    val dropdownContent: LinearLayout,
    val description: TextView,
    val legIntSwitchLayout: LinearLayout,
    val legIntSwitch: Switch,
    val privacyPolicyLink: TextView
) : ViewBinding {

    /**
     * The row's root, as cast in bind.
     */
    override fun getRoot(): LinearLayout = rootView

    /**
     * Both factories funnel into bind, the only place the ids are resolved.
     */
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AnalyticsPartnerBinding =
            bind(inflater.inflate(R.layout.eb_consent_analytics_partner_item, parent, attachToParent))

        /**
         * Lookups run in argument order with !!, so the first absent id throws
         * NullPointerException; each view's class must also match its parameter, or building the
         * binding throws ClassCastException.
         */
        fun bind(view: View): AnalyticsPartnerBinding = AnalyticsPartnerBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.title)!!,
            ViewBindings.findChildViewById(view, R.id.chevron)!!,
            ViewBindings.findChildViewById(view, R.id.mainAnalyticsSwitch)!!,
            ViewBindings.findChildViewById(view, R.id.dropdownContent)!!,
            ViewBindings.findChildViewById(view, R.id.description)!!,
            ViewBindings.findChildViewById(view, R.id.legIntSwitchLayout)!!,
            ViewBindings.findChildViewById(view, R.id.legIntSwitch)!!,
            ViewBindings.findChildViewById(view, R.id.privacyPolicyLink)!!
        )
    }
}
