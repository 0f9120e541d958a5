package com.lorrafen.consent2.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * The views of layout eb_consent_ad_prefs_fragment (the ad preferences), looked up by
 * melrano.purposes.PrefsBindingFactory; [recyclerView] is the purposes list (id list).
 */
internal class EbConsentMelraNoFragmentBinding(
    private val rootView: ConstraintLayout,
    val buttonBar: ButtonsPanelBinding,
    val recyclerView: RecyclerView,
    val progressBar: CircularProgressIndicator,
    val toolbar: MaterialToolbar
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
