package app.ui.viewmodel

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.abtest.ConsentPageBase
import app.ui.base.BaseViewModel
import consent.pages.ConsentPageViewModel

class ConsentFragmentDelegate(
    factoryProvider: (ConsentFragmentDelegate) -> ViewModelProvider.Factory,
) : ConsentPageBase() {

    /**
     * The view model is created lazily on first access through the fragment's own store, extras
     * and factory.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: ConsentViewModel by run {
        val factorySupplier = ViewModelFactorySupplier(factoryProvider, this)
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        // NONE is used because the lazy owner is only touched from the main thread by these
        // suppliers; both suppliers share this one lazy.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        createViewModelLazy(
            ConsentViewModel::class,
            ViewModelStoreSupplier(ownerLazy, 0) as () -> ViewModelStore,
            CreationExtrasSupplier(ownerLazy),
            factorySupplier,
        )
    }

    override val baseViewModel: BaseViewModel
        get() = viewModel

    override val pageViewModel: ConsentPageViewModel?
        get() = viewModel
}
