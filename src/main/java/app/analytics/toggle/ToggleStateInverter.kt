/*
 * A suspending function object that returns the logical negation of its Boolean input.
 */
package app.analytics.toggle

/**
 * Inverts toggle value.
 */
private class ToggleStateInverter : suspend (Boolean) -> Boolean {
    override suspend fun invoke(value: Boolean): Boolean {
        return !value
    }
}
