/*
 * Shows the ads consent page; its view model is created on first access, kept in this fragment's
 * own store, and built by the factory that the constructor function returns for this fragment.
 */
package consent.ads

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import consent.pages.ConsentRequestFragment
import kotlin.LazyThreadSafetyMode

internal class AdsFragment(
    private val factoryProvider: (AdsFragment) -> ViewModelProvider.Factory
) : ConsentRequestFragment() {

    private val owner by lazy(LazyThreadSafetyMode.NONE) { this }

    /**
     * The creation extras are empty when the owner offers no defaults.
     */
    override val viewModel: ConsentAdsViewModel by createViewModelLazy(ConsentAdsViewModel::class, {
        owner.viewModelStore
    }, { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }, {
        factoryProvider(this)
    })
}
