package billing.connection

import gy.i_2
import iy.b

internal abstract class BillingConnection<T> : i_2<T>, b {

    // A connection counts as disposed once it no longer holds a billing client.
    private var billingClient: j0.b? = null

    override fun isDisposed(): Boolean {
        return billingClient == null
    }

    /**
     * Stores the client before wrapping this, so the returned value sees a live connection.
     */
    fun connect(billingClient: j0.b): ry.b<T> {
        this.billingClient = billingClient
        return ry.b(this)
    }

    /**
     * Clearing the client is all disposal does; isDisposed then reports true.
     */
    override fun dispose() {
        billingClient = null
    }
}
