/*
 * Picks which of two banner ad cycles becomes active: the main one or the precache dalvaVel one.
 * The choice goes to controller.swapCycles, with the other cycle as backup. When both are ready,
 * the higher price wins. When only one is ready, it is used, but the precache cycle is used only
 * if the main cycle is not loading. If neither can be shown, a delayed precache load may be
 * scheduled.
 */
package ads.refresh

import logging.BannerLog
import tasks.ExecutableTask

internal class ShowAdTask(
    private val controller: BannerController
) : ExecutableTask {
    override fun run() {
        // Both ready states are read once up front, so every branch below judges the same pair of
        // values.
        val adCycleState = controller.adCycle.readyState
        val precacheDalvaVelState = controller.precacheDalvaVelCycle.readyState
        val adCycle = controller.adCycle
        val precacheDalvaVel = controller.precacheDalvaVelCycle

        if (adCycleState.readyToShow && precacheDalvaVelState.readyToShow) {
            // [PRECACHE] We already has READY precache states
            if (controller.adCyclePrice.compareTo(controller.precacheDalvaVelPrice) >= 0) {
                BannerLog.config { "[Show][AdCycle] Show: adCycle price wins" }
                controller.swapCycles(
                    "[Show][AdCycle]",
                    active = adCycle,
                    backup = precacheDalvaVel
                )
            } else {
                BannerLog.config { "[Show][PrecacheDalvaVel] Show: precacheDalvaVel price wins" }
                controller.swapCycles(
                    "[Show][PrecacheDalvaVel]",
                    active = precacheDalvaVel,
                    backup = adCycle
                )
            }
        } else if (adCycleState.readyToShow) {
            BannerLog.config {
                "[Show][AdCycle] Show: precacheDalvaVel disabled or not ready"
            }
            controller.swapCycles(
                "[Show][AdCycle]",
                active = adCycle,
                backup = precacheDalvaVel
            )
        } else if (precacheDalvaVelState.readyToShow && !adCycleState.isLoading) {
            BannerLog.config {
                "[Show][PrecacheDalvaVel] Show: adCycle is not ready"
            }
            controller.swapCycles(
                "[Show][PrecacheDalvaVel]",
                active = precacheDalvaVel,
                backup = adCycle
            )
        } else {
            BannerLog.config { "[Show] Skip show. Ad not ready. adCycleState: $adCycleState" }
            // Nothing can be shown. If precache dalvavel is enabled, its load is scheduled after
            // the configured delay. Otherwise nothing happens until the next run.
            val delay = controller.remoteConfig.precacheDalvaVelConfig.delay
            if (controller.remoteConfig.precacheDalvaVelConfig.enabled) {
                BannerLog.info { "Schedule precache dalvaVel load in $delay" }
                controller.delayedPrecacheLoad.schedule(delay)
            }
        }
    }
}
