package billing2

/**
 * Adapts the task's connect call to the retry callback, reusing the same task.
 */
class ProductQueryReference(private val receiver: ProductDetailsTask) :
    (j0.b) -> Any? {
    override fun invoke(p0: j0.b): Any? {
        return receiver.connect(p0)
    }
}
