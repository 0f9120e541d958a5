/*
 * Binds the analytics partners' header: inflate builds eb_consent_analytics_partner_header and
 * bind finds its three texts under the LinearLayout root.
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
 * Header of the analytics partners, with the restart notice.
 */
internal class AnalyticsHeaderBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val description: TextView,
    val pendingRestartAlert: TextView
) : ViewBinding {

    /**
     * Returns the LinearLayout that bind received and cast.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AnalyticsHeaderBinding =
            bind(inflater.inflate(R.layout.eb_consent_analytics_partner_header, parent, attachToParent))

        /**
         * findChildViewById searches below the root, never the root itself; a missing title,
         * description or pendingRestartAlert fails its !! with NullPointerException.
         */
        fun bind(view: View): AnalyticsHeaderBinding = AnalyticsHeaderBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.title)!!,
            ViewBindings.findChildViewById(view, R.id.description)!!,
            ViewBindings.findChildViewById(view, R.id.pendingRestartAlert)!!
        )
    }
}
