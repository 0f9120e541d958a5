/*
 * Accepts a Long and discards it; calling it does nothing.
 */
package app.analytics.events

private object IgnoreLongEvent : (Long) -> Unit {
    override fun invoke(p1: Long) {

    }

}
