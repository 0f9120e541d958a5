package consent6

import applies.ConsentState

/**
 * Idle and Loading both count as pending.
 */
internal class IdleStateLambda(
    private val manager: ConsentManager,
) {
    // True while the applies request has neither succeeded nor failed.
    suspend operator fun invoke(state: ConsentState): Boolean =
        !(state is ConsentState.Successful || state is ConsentState.Failed)
}
