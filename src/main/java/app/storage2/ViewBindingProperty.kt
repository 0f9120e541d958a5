/*
 * Lazily builds and caches a fragment's view binding as a read-only delegated property. The first
 * read builds it from the fragment's current view and stores it in binding, and later reads return
 * the stored value. The constructor registers a ViewBindingPropertyDelegateObserver, holding this
 * property, on the fragment's lifecycle.
 */
package app.storage2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.lorrafen.extensions.ViewBindingPropertyDelegateObserver
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.navigation.BaseFragment

internal class ViewBindingProperty<T : ViewBinding>(
        fragment: BaseFragment<*>,
        val bindingViewFactory: (View) -> T,
        val onViewDestroyed: ((T) -> Unit)?
) : ReadOnlyProperty<Fragment, T> {

    /**
     * Public and mutable; once it is set to null, the next read rebuilds the binding from the
     * fragment's current view.
     */
    var binding: T? = null

    init {
        fragment.lifecycle.addObserver(ViewBindingPropertyDelegateObserver(fragment, this))
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }

        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        // Every state except DESTROYED passes this check; viewLifecycleOwner itself throws before
        // this point when no view exists.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("[ViewBindingPropertyDelegate] can't access ${ViewBinding::class.simpleName}. View lifecycle is ${lifecycle.currentState}!")
        }

        val viewBinding = bindingViewFactory(thisRef.requireView())
        this.binding = viewBinding
        return viewBinding
    }
}

/**
 * The binding of this fragment's view, made by [bind] on first access; [onViewDestroyed] gets it
 * when the view goes.
 */
internal fun <T : ViewBinding> BaseFragment<*>.viewBinding(
    bind: (View) -> T,
    onViewDestroyed: ((T) -> Unit)? = null
): ViewBindingProperty<T> = ViewBindingProperty(this, bind, onViewDestroyed)
