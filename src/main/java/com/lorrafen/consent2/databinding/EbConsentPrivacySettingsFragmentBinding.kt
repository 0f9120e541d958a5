/*
 * Binds the privacy settings screen's progress bar, toolbar and web view from an already inflated
 * root, and fails at once if any of them is absent.
 */
package com.lorrafen.consent2.databinding

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lorrafen.hidden.spots.R

/**
 * The views of layout eb_consent_privacy_settings_fragment (the privacy settings web page), bound
 * by app.consent5.PrivacySettingsFragment.
 */
internal class EbConsentPrivacySettingsFragmentBinding(
    private val rootView: ConstraintLayout,
    val progressBar: ProgressBar,
    val toolbar: Toolbar,
    val webview: WebView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): EbConsentPrivacySettingsFragmentBinding {
            // Searches the root's children; a missing id throws a NullPointerException that names
            // the resource, for example one ending in id/webview.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root itself must be a ConstraintLayout, or the cast throws ClassCastException.
            return EbConsentPrivacySettingsFragmentBinding(
                rootView as ConstraintLayout,
                find(R.id.progressBar),
                find(R.id.toolbar),
                find(R.id.webview)
            )
        }
    }
}
