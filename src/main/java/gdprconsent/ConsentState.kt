package gdprconsent

import consentsettings.ConsentCodeProvider

enum class ConsentState(val code: Int) : ConsentCodeProvider {

    /**
     * UNKNOWN uses -1 so it cannot clash with the positive stored codes.
     */
    UNKNOWN(-1),

    ACCEPTED(1),

    REJECTED(2),

    PARTIAL(3)
}
