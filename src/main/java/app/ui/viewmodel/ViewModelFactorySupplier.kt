/*
 * Defers building the view-model factory: each invoke calls factoryProducer again with the same
 * fragment.
 */
package app.ui.viewmodel

import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactorySupplier(
    private val factoryProducer: (ConsentFragmentDelegate) -> ViewModelProvider.Factory,
    private val fragment: ConsentFragmentDelegate,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        factoryProducer(fragment)
}
