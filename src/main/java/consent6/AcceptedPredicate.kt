/*
 * Matches only the ACCEPTED consent decision; the companion exposes one stateless instance for
 * every caller.
 */
package consent6

import app.consent7.ConsentState as ConsentDecision

internal class AcceptedPredicate : (ConsentDecision) -> Boolean {

    companion object {

        val PREDICATE: (ConsentDecision) -> Boolean = AcceptedPredicate()
    }

    override fun invoke(it: ConsentDecision) = it == ConsentDecision.ACCEPTED
}
