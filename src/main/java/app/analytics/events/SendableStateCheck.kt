/*
 * True only for the state values 101 and 103; every other Int gives false.
 */
package app.analytics.events

internal object SendableStateCheck : (Int) -> Boolean {
    override fun invoke(state: Int): Boolean {
        return state == 101 || state == 103
    }
}
