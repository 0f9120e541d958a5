/*
 * Inflates one purpose row and collects its nine views into a binding; inflate is the only way
 * this class makes one, and every child lookup must succeed.
 */
package com.lorrafen.consent2.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Switch
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lorrafen.hidden.spots.R

/**
 * A purpose inside a purpose group (layout eb_consent_purpose_item): title, consent switch, and the
 * description, legitimate-interest switch and learn-more link it expands to.
 */
internal class EbConsentPurposeItemBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val chevron: ImageView,
    val mainSwitch: Switch,
    val dropdownContent: LinearLayout,
    val description: TextView,
    val legIntSwitchLabel: TextView,
    val legIntSwitch: Switch,
    val descriptionLearnMore: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * parent supplies the layout parameters, and attachToParent decides whether the inflater
         * also adds the row to it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EbConsentPurposeItemBinding {
            val view = inflater.inflate(R.layout.eb_consent_purpose_item, parent, attachToParent)
            // Each !! throws a bare NullPointerException if the layout lacks that id, without
            // naming the id as EbConsentPrivacySettingsFragmentBinding.bind does; the root cast
            // needs a LinearLayout.
            return EbConsentPurposeItemBinding(
                view as LinearLayout,
                ViewBindings.findChildViewById(view, R.id.title)!!,
                ViewBindings.findChildViewById(view, R.id.chevron)!!,
                ViewBindings.findChildViewById(view, R.id.mainSwitch)!!,
                ViewBindings.findChildViewById(view, R.id.dropdownContent)!!,
                ViewBindings.findChildViewById(view, R.id.description)!!,
                ViewBindings.findChildViewById(view, R.id.legIntSwitchLabel)!!,
                ViewBindings.findChildViewById(view, R.id.legIntSwitch)!!,
                ViewBindings.findChildViewById(view, R.id.descriptionLearnMore)!!
            )
        }
    }
}
