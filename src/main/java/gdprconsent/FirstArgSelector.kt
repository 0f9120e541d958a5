/*
 * Combiner for combineLatest that keeps the consent state and drops the Unit tick.
 */
package gdprconsent

import consent6.ConsentInfo as ConsentManagerState

object FirstArgSelector : (ConsentManagerState, Unit) -> ConsentManagerState {
    override fun invoke(state: ConsentManagerState, p2: Unit) = state
}
