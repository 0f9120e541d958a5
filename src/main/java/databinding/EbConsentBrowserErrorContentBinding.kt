/*
 * Holds the browser's error panel views exactly as handed in; with no factory here, whoever builds
 * it must already have found the root, the errorContent layout, the message, the retry action and
 * the progress bar.
 */
package databinding

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of layout eb_consent_browser_error_content (included in the browser fragment as
 * errorContent).
 */
internal class EbConsentBrowserErrorContentBinding(
    private val rootView: ConstraintLayout,
    val errorContent: ConstraintLayout,
    val errorMessage: TextView,
    val retryAction: TextView,
    val retryProgressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
