/*
 * Binds a vendor row: inflate builds eb_consent_purpose_learn_more_vendor and bind finds the title
 * and consentState texts under its LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import com.lorrafen.hidden.spots.R

/**
 * A vendor row of the purpose details list (layout eb_consent_purpose_learn_more_vendor): the
 * vendor's name and its consent state.
 */
internal class PurposeLearnMoreVendorBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val consentState: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates the row and defers every lookup to bind.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PurposeLearnMoreVendorBinding =
            bind(inflater.inflate(R.layout.eb_consent_purpose_learn_more_vendor, parent, attachToParent))

        /**
         * A missing title or consentState id throws NullPointerException at its !!, and any root
         * other than LinearLayout throws ClassCastException at the cast.
         */
        fun bind(view: View): PurposeLearnMoreVendorBinding = PurposeLearnMoreVendorBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.title)!!,
            ViewBindings.findChildViewById(view, R.id.consentState)!!
        )
    }
}
