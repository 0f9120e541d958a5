/*
 * Builds the ad preferences view binding from an inflated root by looking up each required child
 * in a fixed order: the buttons panel, its two buttons, the list, the progress bar, the guideline
 * and the toolbar. The first lookup that fails stops the search and throws NullPointerException
 * naming that view's resource. The class holds no state, so one shared instance serves all
 * callers.
 */
package melrano.purposes

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.consent2.databinding.ButtonsPanelBinding
import com.lorrafen.consent2.databinding.EbConsentMelraNoFragmentBinding
import com.lorrafen.hidden.spots.R
import androidx.appcompat.widget.Toolbar
import android.widget.ProgressBar

/**
 * Binds the ad preferences layout and fails with the id of the first required view that is missing.
 */
internal class PrefsBindingFactory : (View) -> EbConsentMelraNoFragmentBinding {

    override fun invoke(rootView: View): EbConsentMelraNoFragmentBinding {
        // Holds the id of the root-level view being checked, so that the throw below can name it.
        var id = R.id.buttonsPanelContent
        val buttonsPanelContent = ViewBindings.findChildViewById<View>(rootView, R.id.buttonsPanelContent)
        if (buttonsPanelContent != null) {
            // Tracks the button being looked up inside the panel, separately from id.
            var panelId = R.id.acceptAllAndExit
            val acceptAllAndExitButton = ViewBindings.findChildViewById<View>(buttonsPanelContent, R.id.acceptAllAndExit)
            if (acceptAllAndExitButton != null) {
                panelId = R.id.saveAndExit
                val saveAndExitButton = ViewBindings.findChildViewById<View>(buttonsPanelContent, R.id.saveAndExit)
                if (saveAndExitButton != null) {
                    // The panel root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val buttonsPanel = ButtonsPanelBinding(
                        buttonsPanelContent as ConstraintLayout,
                        acceptAllAndExitButton,
                        saveAndExitButton,
                    )
                    id = R.id.list
                    val list = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.list)
                    if (list != null) {
                        id = R.id.progressBar
                        val progressBar =
                            ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progressBar)
                        if (progressBar != null) {
                            id = R.id.progressBarGuideline
                            // the guideline is required in the layout but is not kept in the binding
                            if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.progressBarGuideline) != null) {
                                id = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<Toolbar>(rootView, R.id.toolbar)
                                if (toolbar != null) {
                                    return EbConsentMelraNoFragmentBinding(
                                        rootView as ConstraintLayout,
                                        buttonsPanel,
                                        list,
                                        progressBar,
                                        toolbar,
                                    )
                                }
                            }
                        }
                    }
                    // Reached when the list, progress bar, guideline or toolbar is missing. For
                    // example, if only the toolbar is absent, id is R.id.toolbar and its resource
                    // name is reported.
                    throw NullPointerException(
                        "Missing required view with ID: " + rootView.resources.getResourceName(id)
                    )
                }
            }
            // Reached when either button is missing; the button's name is read through the panel's
            // resources.
            throw NullPointerException(
                "Missing required view with ID: " + buttonsPanelContent.resources.getResourceName(panelId)
            )
        }
        // Only the panel itself was missing here, so id still holds R.id.buttonsPanelContent.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    companion object {
        /**
         * One shared instance, exposed to Java as a plain static field.
         */
        @JvmField
        val instance = PrefsBindingFactory()
    }
}
