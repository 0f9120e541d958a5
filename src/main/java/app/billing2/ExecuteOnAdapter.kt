package app.billing2

/**
 * Lets an acknowledge action be passed where a function taking the client is expected.
 */
class ExecuteOnAdapter(
    private val receiver: AcknowledgePurchaseAction
) : (j0.b) -> Any? {
    override fun invoke(client: j0.b): Any? {
        return receiver.executeOn(client)
    }
}
