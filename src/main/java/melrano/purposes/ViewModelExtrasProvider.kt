package melrano.purposes

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provides the default creation extras of the lazily resolved owner, or empty extras when the owner
 * has no default view model factory.
 */
internal class ViewModelExtrasProvider(private val ownerProvider: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Reading value forces the lazy owner here, so the call must come once the owner can be
        // created.
        val owner: ViewModelStoreOwner = ownerProvider.value

        // Owners without a default factory get empty extras instead of failing.
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
