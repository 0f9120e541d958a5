/*
 * Holds a ServiceConfig client and exposes a single bid-loaded callback.
 */
package app.adapter

import app.analytics7.ServiceConfig

internal class ClientAdapter(val client: ServiceConfig) {

    fun onBidLoaded(ad: Any) {
        throw NullPointerException()
    }

}
