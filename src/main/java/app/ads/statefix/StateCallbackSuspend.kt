/*
 * Forwards a state value to controller.onStateChanged from a suspending context.
 */
package app.ads.statefix

suspend fun StateCallbackSuspend(
    controller: StateFix,
    value: Int
) {
    controller.onStateChanged(value)
}
