package app.wrapper

import storage.CacheStorage
import analytics.Analytics

/**
 * Creating a holder always initializes Analytics as well, once delegate is set.
 */
internal class ComponentHolder(
    val delegate: CacheStorage
) {
    init {
        // Touches the analytics object so that it is initialized along with this holder.
        Analytics
    }
}
