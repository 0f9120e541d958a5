/*
 * A ly.a_2 task whose run starts the rewarded controller's load.
 */
package ads.rewarded.subscription

internal class ControllerTask(
    private val controller: RewardedControllerImpl
) : ly.a_2 {
    override fun run() {
        controller.load()
    }
}
