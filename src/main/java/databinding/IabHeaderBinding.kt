/*
 * Binds the IAB partners' header: inflate builds eb_consent_iab_partner_header and bind finds
 * title, description and learnMore under the LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lorrafen.hidden.spots.R

/**
 * Header of the IAB partners: title, description with links, learn more.
 */
internal class IabHeaderBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val description: TextView,
    val learnMore: TextView
) : ViewBinding {

    /**
     * Returns the root cast in bind.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IabHeaderBinding =
            bind(inflater.inflate(R.layout.eb_consent_iab_partner_header, parent, attachToParent))

        /**
         * Any of the three ids missing below the root throws NullPointerException at its !!; a
         * root of another class throws ClassCastException at the cast.
         */
        fun bind(view: View): IabHeaderBinding = IabHeaderBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.title)!!,
            ViewBindings.findChildViewById(view, R.id.description)!!,
            ViewBindings.findChildViewById(view, R.id.learnMore)!!
        )
    }
}
