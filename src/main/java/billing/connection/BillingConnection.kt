package billing.connection

import com.android.billingclient.api.BillingClient
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable

abstract class BillingConnection<T> : SingleOnSubscribe<T>, Disposable {

    // A connection counts as disposed once it no longer holds a billing client.
    protected var billingClient: BillingClient? = null

    override fun isDisposed(): Boolean {
        return billingClient == null
    }

    /**
     * Stores the client before wrapping this, so the returned value sees a live connection.
     */
    fun connect(billingClient: BillingClient): Single<T> {
        this.billingClient = billingClient
        return Single.create(this)
    }

    /** Runs the request against the connected client; the result goes to [emitter]. */
    open fun execute(emitter: SingleEmitter<T>) {
    }

    override fun subscribe(emitter: SingleEmitter<T>) {
        execute(emitter)
    }

    /**
     * Clearing the client is all disposal does; isDisposed then reports true.
     */
    override fun dispose() {
        billingClient = null
    }
}
