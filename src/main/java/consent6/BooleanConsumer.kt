/*
 * A (Boolean) -> Unit function that ignores its argument and does nothing.
 */
package consent6

object BooleanConsumer : (Boolean) -> Unit {

    override operator fun invoke(value: Boolean) {}
}
