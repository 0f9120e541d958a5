/*
 * Yields true only when enabled is true and the applies state is Successful.
 */
package consent6

import applies.ConsentState

class ShouldShowUpdateLambda {
    suspend operator fun invoke(enabled: Boolean, state: ConsentState): Boolean =
        enabled && state is ConsentState.Successful
}
