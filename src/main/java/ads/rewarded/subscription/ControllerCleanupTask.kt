package ads.rewarded.subscription

internal class ControllerCleanupTask(
    private val controller: RewardedControllerImpl
) : ly.a_2 {
    override fun run() {
        // createLanviTec runs first, so it is in place before loadMediator begins.
        controller.createLanviTec()
        controller.loadMediator(controller)
    }
}
