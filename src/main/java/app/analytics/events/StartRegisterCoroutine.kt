/*
 * Emits true into the controller's enabled flow, suspending for as long as that emit suspends.
 */
package app.analytics.events

internal class StartRegisterCoroutine(
    private val controller: RegisterEventController
) {

    suspend fun invoke() {
        startController()
    }

    internal suspend fun startController() {
        controller.enabled.emit(true)
    }
}
