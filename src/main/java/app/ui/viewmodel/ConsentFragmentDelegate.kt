/*
 * Fragment whose viewModel is created lazily through createViewModelLazy. The store comes from
 * this fragment itself, the extras from CreationExtrasSupplier, and the factory from
 * factoryProvider applied to this fragment.
 */
package app.ui.viewmodel

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import consent.pages.ConsentRequestFragment

internal class ConsentFragmentDelegate(
    factoryProvider: (ConsentFragmentDelegate) -> ViewModelProvider.Factory,
) : ConsentRequestFragment() {

    @Suppress("UNCHECKED_CAST")
    override val viewModel: ConsentViewModel by run {
        val factorySupplier = ViewModelFactorySupplier(factoryProvider, this)
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        // The unchecked cast holds only because mode 0 makes ViewModelStoreSupplier return the
        // owner's ViewModelStore.
        createViewModelLazy(
            ConsentViewModel::class,
            ViewModelStoreSupplier(ownerLazy, 0) as () -> ViewModelStore,
            CreationExtrasSupplier(ownerLazy),
            factorySupplier,
        )
    }
}
