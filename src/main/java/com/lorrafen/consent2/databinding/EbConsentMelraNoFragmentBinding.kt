/*
 * View binding for the ad preferences screen: a ConstraintLayout root that holds the nested button
 * bar binding, the purposes list, a progress bar and a toolbar, all handed in by whoever
 * constructs it.
 */
package com.lorrafen.consent2.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.appcompat.widget.Toolbar
import android.widget.ProgressBar

/**
 * The views of layout eb_consent_ad_prefs_fragment (the ad preferences), looked up by
 * melrano.purposes.PrefsBindingFactory; [recyclerView] is the purposes list (id list).
 */
internal class EbConsentMelraNoFragmentBinding(
    private val rootView: ConstraintLayout,
    val buttonBar: ButtonsPanelBinding,
    val recyclerView: RecyclerView,
    val progressBar: ProgressBar,
    val toolbar: Toolbar
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
