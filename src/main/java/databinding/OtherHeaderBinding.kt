/*
 * Binds an other-partners group header: inflate builds eb_consent_other_partner_header and bind
 * finds title and description under the LinearLayout root.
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
 * Header of a group of other partners: title and description with links.
 */
internal class OtherHeaderBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val description: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates the header layout and leaves every lookup to bind.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OtherHeaderBinding =
            bind(inflater.inflate(R.layout.eb_consent_other_partner_header, parent, attachToParent))

        /**
         * Either id absent below the root throws NullPointerException at its !!, and a
         * non-LinearLayout root throws ClassCastException.
         */
        fun bind(view: View): OtherHeaderBinding = OtherHeaderBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.title)!!,
            ViewBindings.findChildViewById(view, R.id.description)!!
        )
    }
}
