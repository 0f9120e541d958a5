/*
 * Holds the partners screen's views as fields, so the fragment reaches the list, the search box
 * and the toolbar without lookups. The root is the constraint layout those views sit in.
 */
package consent.databinding

import android.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.appcompat.widget.Toolbar

/**
 * The views of layout eb_consent_partners_fragment (the partners list), looked up by
 * consent.partners.PartnersBindingFactory; [recyclerView] is the list (id partnersList).
 */
internal class EbConsentPartnersFragmentBinding(
    private val rootView: ConstraintLayout,
    val recyclerView: RecyclerView,
    val searchView: SearchView,
    val toolbar: Toolbar
) : ViewBinding {
    /**
     * Returns the root that ViewBinding's contract hands to the fragment as its view.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
