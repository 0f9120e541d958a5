/*
 * Returns true only when both Boolean inputs are true.
 */
package app.analytics.events

private object ConfigConsentCombiner : (Boolean, Boolean) -> Boolean {

    override fun invoke(p1: Boolean, p2: Boolean): Boolean {
        return p1 && p2
    }
}
