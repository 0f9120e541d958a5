/*
 * Binds an IAB vendor row: inflate builds eb_consent_iab_partner_item and bind resolves twenty-one
 * children under its LinearLayout root. The details come as label and content pairs for purposes,
 * features, legitimate interest, data categories and storage, next to the main switch and policy
 * link.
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
 * An IAB vendor row: name, switch, and the details it expands to.
 */
internal class IabPartnerBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val chevron: ImageView,
    val mainSwitch: Switch,
    val dropdownContent: LinearLayout,
    val privacyPolicyLink: TextView,
    val consentPurposesLabel: TextView,
    val consentPurposes: LinearLayout,
    val specialPurposesLabel: TextView,
    val specialPurposes: TextView,
    val featuresLabel: TextView,
    val features: TextView,
    val legIntSwitchLayout: LinearLayout,
    val legIntSwitch: Switch,
    val legIntPolicyLink: TextView,
    val legIntPurposesLabel: TextView,
    val legIntPurposes: TextView,
    val dataCategoriesLabel: TextView,
    val dataCategoriesPurposes: TextView,
    val storageInfoLabel: TextView,
    val storageInfoMessage: TextView,
    val storageInfoDuration: TextView
) : ViewBinding {

    /**
     * Returns the LinearLayout root that bind cast.
     */
    override fun getRoot(): LinearLayout = rootView

    /**
     * Both factories end in bind; the constructor checks none of the views it is given.
     */
    companion object {
        /**
         * Inflates the vendor row layout, then delegates every lookup to bind.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IabPartnerBinding =
            bind(inflater.inflate(R.layout.eb_consent_iab_partner_item, parent, attachToParent))

        /**
         * Lookups run in argument order, and the first absent id throws NullPointerException at
         * its !!. Classes are checked too: consentPurposes must be a LinearLayout, unlike the
         * other purpose and feature views, which are TextViews, and the two switches must be
         * Switch, else building the binding throws ClassCastException.
         */
        fun bind(view: View): IabPartnerBinding = IabPartnerBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.title)!!,
            ViewBindings.findChildViewById(view, R.id.chevron)!!,
            ViewBindings.findChildViewById(view, R.id.mainSwitch)!!,
            ViewBindings.findChildViewById(view, R.id.dropdownContent)!!,
            ViewBindings.findChildViewById(view, R.id.privacyPolicyLink)!!,
            ViewBindings.findChildViewById(view, R.id.consentPurposesLabel)!!,
            ViewBindings.findChildViewById(view, R.id.consentPurposes)!!,
            ViewBindings.findChildViewById(view, R.id.specialPurposesLabel)!!,
            ViewBindings.findChildViewById(view, R.id.specialPurposes)!!,
            ViewBindings.findChildViewById(view, R.id.featuresLabel)!!,
            ViewBindings.findChildViewById(view, R.id.features)!!,
            ViewBindings.findChildViewById(view, R.id.legIntSwitchLayout)!!,
            ViewBindings.findChildViewById(view, R.id.legIntSwitch)!!,
            ViewBindings.findChildViewById(view, R.id.legIntPolicyLink)!!,
            ViewBindings.findChildViewById(view, R.id.legIntPurposesLabel)!!,
            ViewBindings.findChildViewById(view, R.id.legIntPurposes)!!,
            ViewBindings.findChildViewById(view, R.id.dataCategoriesLabel)!!,
            ViewBindings.findChildViewById(view, R.id.dataCategoriesPurposes)!!,
            ViewBindings.findChildViewById(view, R.id.storageInfoLabel)!!,
            ViewBindings.findChildViewById(view, R.id.storageInfoMessage)!!,
            ViewBindings.findChildViewById(view, R.id.storageInfoDuration)!!
        )
    }
}
