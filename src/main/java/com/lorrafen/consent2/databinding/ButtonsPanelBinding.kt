/*
 * Holds the button bar's root and its two buttons as a view binding, with the views passed in by
 * the caller that constructs it.
 */
package com.lorrafen.consent2.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The ad preferences' button bar (layout eb_consent_buttons_panel), looked up by
 * melrano.purposes.PrefsBindingFactory: [cancel] is the accept-all-and-exit button, [save] the
 * save-and-exit one.
 */
internal class ButtonsPanelBinding(
    private val rootView: ConstraintLayout,
    val cancel: View,
    val save: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
