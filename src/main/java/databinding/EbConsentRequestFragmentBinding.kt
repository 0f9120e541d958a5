/*
 * Builds the consent request page's binding from an existing root: bind casts it to
 * ConstraintLayout and resolves thirteen children through a local finder that reports a missing id
 * by its resource name.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lorrafen.hidden.spots.R

/**
 * The views of layout eb_consent_request_fragment (a consent request page), bound by
 * consent.pages.ConsentRequestFragment.
 */
internal class EbConsentRequestFragmentBinding(
    private val rootView: ConstraintLayout,
    val buttonBar: LinearLayout,
    val message: TextView,
    val messageAction: TextView,
    val popupContent: ConstraintLayout,
    val positiveAction: Button,
    val scroll: NestedScrollView,
    val scrollContent: LinearLayout,
    val scrollContentBottomExtraSpace: View,
    val scrollIndicatorDown: View,
    val scrollIndicatorUp: View,
    val subtitle: TextView,
    val title: TextView,
    val toolbar: Toolbar
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Also exposed as a static method on the class for Java callers.
         */
        @JvmStatic
        fun bind(rootView: View): EbConsentRequestFragmentBinding {
            // T is inferred from the constructor parameter each call fills, so a view of the wrong
            // class fails with ClassCastException when the binding is built; an absent id throws,
            // for example, "Missing required view with ID: <package>:id/toolbar".
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Lookups run in argument order, so the first missing id stops the rest.
            return EbConsentRequestFragmentBinding(
                rootView as ConstraintLayout,
                find(R.id.buttonBar),
                find(R.id.message),
                find(R.id.messageAction),
                find(R.id.popupContent),
                find(R.id.positiveAction),
                find(R.id.scroll),
                find(R.id.scrollContent),
                find(R.id.scrollContentBottomExtraSpace),
                find(R.id.scrollIndicatorDown),
                find(R.id.scrollIndicatorUp),
                find(R.id.subtitle),
                find(R.id.title),
                find(R.id.toolbar)
            )
        }
    }
}
