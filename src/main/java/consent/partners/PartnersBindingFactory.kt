/*
 * Builds the partners screen's view binding from an inflated root view. It looks up the list, the
 * search view and the toolbar by id and throws with the resource name if any of them is missing.
 * It then wraps them together with the root.
 */
package consent.partners

import android.view.View
import android.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.hidden.spots.R
import androidx.appcompat.widget.Toolbar
import consent.databinding.EbConsentPartnersFragmentBinding

internal object PartnersBindingFactory : (View) -> EbConsentPartnersFragmentBinding {

    override fun invoke(p1: View): EbConsentPartnersFragmentBinding {

        // id is reused for each lookup, so the error path reports whichever view was not found.
        var id = R.id.partnersList
        val partnersList: RecyclerView? = ViewBindings.findChildViewById(p1, id)
        if (partnersList == null) {
            val name = p1.resources.getResourceName(id)
            // The message carries the full resource name in the form package:id/entry, which makes
            // the missing view easy to find.
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        id = R.id.searchView
        val searchView: SearchView? = ViewBindings.findChildViewById(p1, id)
        if (searchView == null) {
            val name = p1.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        id = R.id.toolbar
        val toolbar: Toolbar? = ViewBindings.findChildViewById(p1, id)
        if (toolbar == null) {
            val name = p1.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // The root must itself be a ConstraintLayout. Any other type throws ClassCastException
        // here.
        val rootView: ConstraintLayout = (p1 as ConstraintLayout)
        val binding: EbConsentPartnersFragmentBinding =
            EbConsentPartnersFragmentBinding(rootView, partnersList, searchView, toolbar)

        return binding
    }
}
