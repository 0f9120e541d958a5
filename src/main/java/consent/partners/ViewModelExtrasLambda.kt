/*
 * Supplies creation extras for a view model: the owner's default extras when it has a default
 * factory, otherwise CreationExtras.Empty.
 */
package consent.partners

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasLambda(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading owner.value forces the Lazy, so the owner is resolved only when extras are first
        // requested.
        return owner.value.let { owner ->

            owner as? HasDefaultViewModelProviderFactory

        }?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
