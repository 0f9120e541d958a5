/*
 * Binds a partner row outside the IAB list: inflate builds eb_consent_other_partner_item and bind
 * finds six children under its LinearLayout root, the switch and chevron alongside the expandable
 * description and policy link.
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
 * A partner row outside the IAB list: name, switch, description and policy link.
 */
internal class OtherPartnerBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val chevron: ImageView,
    val mainSwitch: Switch,
    val dropdownContent: LinearLayout,
    val description: TextView,
    val privacyPolicyLink: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    /**
     * Factories only; the constructor itself looks nothing up.
     */
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OtherPartnerBinding =
            bind(inflater.inflate(R.layout.eb_consent_other_partner_item, parent, attachToParent))

        /**
         * The first absent id throws NullPointerException at its !!, and a view whose class
         * differs from its parameter, such as mainSwitch not being a Switch, throws
         * ClassCastException.
         */
        fun bind(view: View): OtherPartnerBinding = OtherPartnerBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.title)!!,
            ViewBindings.findChildViewById(view, R.id.chevron)!!,
            ViewBindings.findChildViewById(view, R.id.mainSwitch)!!,
            ViewBindings.findChildViewById(view, R.id.dropdownContent)!!,
            ViewBindings.findChildViewById(view, R.id.description)!!,
            ViewBindings.findChildViewById(view, R.id.privacyPolicyLink)!!
        )
    }
}
