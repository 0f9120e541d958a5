package app.ads

class BillingClientQueryFunction(private val receiver: BillingPurchaseQuery) : (j0.b) -> Any {
    override fun invoke(p0: j0.b): Any {
        // Delegates straight to connect, so each call opens a new connection for the query.
        return receiver.connect(p0)
    }
}
