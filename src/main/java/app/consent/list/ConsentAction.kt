/*
 * Defines three singleton consent actions: accept, reject and reset.
 */
package app.consent.list

sealed class ConsentAction {
    object Accept : ConsentAction()
    object Reject : ConsentAction()
    object Reset : ConsentAction()
}
