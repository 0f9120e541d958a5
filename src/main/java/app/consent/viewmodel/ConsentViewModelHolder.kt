/*
 * A fragment whose view model is created lazily through viewModels, with the factory that
 * factoryProvider builds for this fragment.
 */
package app.consent.viewmodel

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import consent.pages.ConsentPageViewModel
import consent.pages.ConsentRequestFragment

/**
 * The terms page of the consent flow (ConsentNavigator opens it for ConsentPage.TermsPage); its
 * view model comes from the factory the fragment factory hands in, as for the ads page.
 */
internal class ConsentViewModelHolder(
    private val factoryProvider: (ConsentViewModelHolder) -> ViewModelProvider.Factory
) : ConsentRequestFragment() {

    /**
     * The factory lambda runs on the first access to viewModel, not at construction, and the
     * result is then scoped to this fragment.
     */
    override val viewModel: ConsentPageViewModel by viewModels { factoryProvider(this) }
}
