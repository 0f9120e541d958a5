/*
 * Clears a fragment's view binding each time the fragment's view lifecycle ends. When the fragment
 * is created it watches the view-lifecycle owner and attaches a one-off observer to each new view
 * lifecycle. On that lifecycle's destroy, the observer detaches itself, passes any live binding to
 * the onViewDestroyed hook and then sets the binding to null.
 */
package com.lorrafen.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.storage2.ViewBindingProperty

internal class ViewBindingPropertyDelegateObserver<T : ViewBinding>(
    private val fragment: Fragment,
    private val binding: ViewBindingProperty<T>
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
            val observer = object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    viewLifecycleOwner.lifecycle.removeObserver(this)
                    binding.binding?.let {
                        binding.onViewDestroyed?.invoke(it)
                    }
                    // The binding is cleared only after the hook runs, so the hook still receives
                    // the live binding.
                    binding.binding = null
                }
            }
            viewLifecycleOwner.lifecycle.addObserver(observer)
        }
    }

    /**
     * Removing itself on the fragment's own destroy means this observer stops receiving the
     * fragment's lifecycle events.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.lifecycle.removeObserver(this)
    }
}
