package app.consent

import ly.e

/**
 * A consumer implementation that forwards a value to a kotlin function.
 */
public class ForwardingConsumer<T : Any>(
    private val function: Function1<T, Unit>
) : e<T> {
    /**
     * Adapts the single-method interface e to a Kotlin lambda; every value is passed straight
     * through.
     */
    override fun accept(value: T) {
        function.invoke(value)
    }
}
