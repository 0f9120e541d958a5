/*
 * Connects the fragment's SearchView to the view model. Each text change restarts a search
 * coroutine in viewModelScope, and submit is left to the SearchView's default handling.
 */
package consent.partners

import android.widget.SearchView
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import kotlinx.coroutines.launch

internal class PartnersSearchListener(
    private val view: PartnersFragment,
) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(p0: String?): Boolean {

        val viewModel = view.viewModel
        // A null query becomes empty, which searchPartners treats as show-all.
        val query = p0.orEmpty()
        // Only the latest input is searched, a running search is dropped
        viewModel.searchJob?.cancel()
        viewModel.searchJob = viewModel.viewModelScope.launch {
            viewModel.searchPartners(query)
        }
        // Returning true marks the change as handled.
        return true
    }

    override fun onQueryTextSubmit(p0: String?): Boolean {

        return false
    }

}
