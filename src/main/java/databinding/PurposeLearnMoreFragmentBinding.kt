/*
 * Builds the purpose details screen's binding from an existing root: bind casts it to
 * ConstraintLayout and finds the list and toolbar through a local finder that names any missing
 * id.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lorrafen.hidden.spots.R

/**
 * The views of layout eb_consent_purpose_learn_more_fragment (the purpose details), bound by
 * consent.ui.purposelearnmore.PurposeLearnMoreFragment.
 */
internal class PurposeLearnMoreFragmentBinding(
    private val rootView: ConstraintLayout,
    val recyclerView: RecyclerView,
    val toolbar: Toolbar
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Static on the class for Java callers.
         */
        @JvmStatic
        fun bind(rootView: View): PurposeLearnMoreFragmentBinding {
            // T follows the parameter being filled, so a wrong view class throws
            // ClassCastException, while an absent id throws NullPointerException with its resource
            // name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return PurposeLearnMoreFragmentBinding(
                rootView as ConstraintLayout,
                find(R.id.recyclerView),
                find(R.id.toolbar)
            )
        }
    }
}
