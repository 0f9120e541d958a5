package app.ui.viewmodel

import androidx.lifecycle.ViewModelStoreOwner
import app.wrapper.ComponentHolder
import storage.CacheStorage as Component

/**
 * Shared supplier: mode 0 returns the view-model store of a lazily resolved owner,
 * any other mode wraps the given component in a holder.
 */
class ViewModelStoreSupplier(
    private val target: Any,
    private val mode: Int,
) : () -> Any {

    /**
     * The cast depends on mode: 0 expects a Lazy of a store owner, anything else a Component, or a
     * ClassCastException is thrown.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any =
        when (mode) {
            0 -> (target as Lazy<ViewModelStoreOwner>).value.viewModelStore
            else -> ComponentHolder(target as Component)
        }
}
