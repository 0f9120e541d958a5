/*
 * Binds a gap row: inflate builds eb_consent_gap_item, and bind casts its root to LinearLayout and
 * finds the single gap view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lorrafen.hidden.spots.R

/**
 * A blank gap between groups of the partners list; its height is set per row.
 */
internal class GapBinding(
    private val rootView: LinearLayout,
    val gap: View
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GapBinding =
            bind(inflater.inflate(R.layout.eb_consent_gap_item, parent, attachToParent))

        /**
         * The gap view sits below the root, so a missing gap id fails its !! with
         * NullPointerException.
         */
        fun bind(view: View): GapBinding = GapBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.gap)!!
        )
    }
}
