/*
 * A shared Boolean callback that does nothing, for use wherever one is required.
 */
package consent6

object NoopBooleanLambda : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {}
}
