/*
 * Wraps the observer behind a one-shot skip flag.
 */
package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes only values set from now on: a value already held when a new view starts observing
 * belongs to an earlier view, and LiveData would hand it over again.
 */
fun <T> LiveData<T>.observeNew(owner: LifecycleOwner, observer: (T) -> Unit) {
    // Decided once, at registration: a held non-null value is the first delivery and is dropped,
    // while a held null is delivered as usual.
    var skipReplay = value != null
    observe(owner) {
        if (skipReplay) {
            skipReplay = false
        } else {
            observer(it)
        }
    }
}
