/*
 * Inflates or wraps the all-partners row and exposes its title and switch as typed fields. inflate
 * passes whatever the inflater returns straight to bind, which is the one place the fields are
 * resolved.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Switch
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lorrafen.hidden.spots.R

/**
 * The partners list's switch for all partners.
 */
internal class SelectAllPartnersBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val mainSwitch: Switch
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectAllPartnersBinding =
            bind(inflater.inflate(R.layout.eb_consent_select_all_partners_layout, parent, attachToParent))

        /**
         * Resolves the fields once. A root that is not a LinearLayout throws ClassCastException,
         * and a missing title or mainSwitch id throws NullPointerException through !!.
         */
        fun bind(view: View): SelectAllPartnersBinding = SelectAllPartnersBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.title)!!,
            ViewBindings.findChildViewById(view, R.id.mainSwitch)!!
        )
    }
}
