/*
 * Builds the consent browser fragment's view binding by hand from an inflated root view. BINDER
 * casts the root to ConstraintLayout, finds the error-content container first and binds its
 * message, retry button and retry spinner. It then binds the progress bar, toolbar and WebView
 * from the root; any missing id throws with its resource name.
 */
package browser

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.lorrafen.hidden.spots.R

import databinding.EbConsentBrowserErrorContentBinding
import databinding.EbConsentBrowserFragmentBinding

internal object BindingFactory {

    val BINDER = { view: View ->
        val errorContentView = view.bindChild<ConstraintLayout>(R.id.errorContent)
        EbConsentBrowserFragmentBinding(
            view as ConstraintLayout,
            EbConsentBrowserErrorContentBinding(
                errorContentView,
                errorContentView,
                errorContentView.bindChild(R.id.errorMessage),
                errorContentView.bindChild(R.id.retryAction),
                errorContentView.bindChild(R.id.retryProgressBar)
            ),
            view.bindChild(R.id.progressBar),
            view.bindChild(R.id.toolbar),
            view.bindChild(R.id.webview)
        )
    }

    // Looks up a required child view, failing with the resource name when it is missing
    private fun <T : View> View.bindChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
}
