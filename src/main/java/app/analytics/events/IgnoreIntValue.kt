/*
 * Accepts an Int and discards it; invoking it has no effect.
 */
package app.analytics.events

private object IgnoreIntValue : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }

}
