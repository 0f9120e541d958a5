/*
 * Keeps per-impression state for a rewarded ad session (an impression ID, the ad unit and a custom
 * floor) and stamps it onto analytics events. setAdUnitInfo refreshes the floor and ad unit and
 * counts an attempt on the current ID. onShown replaces the ID, so attempts add up between shows.
 * fillEvent writes all three values into each event builder.
 */
package app.prediction

import com.lorrafen.ads.ComparableDouble
import com.lorrafen.analytics.event.AnalyticsEvent
import app.floor.CustomFloor
import customfloor.CustomFloorProvider
import ads.model.GeneratedImpressionId as MutableImpressionId
import app.logging2.Logger2
import ads.rewarded.subscription.RewardedAdSession
import java.util.logging.Level

internal class AdImpressionTracker(
    private val log: Logger2,
    private val tag: String,
    private val floor: CustomFloorProvider?,
) : ImpressionInfo, RewardedAdSession {

    override var impressionId: MutableImpressionId = MutableImpressionId()
        private set

    override var adUnitId: String? = null
        private set

    var customFloor: CustomFloor = CustomFloor.DEFAULT
        private set

    override fun onEvent(builder: AnalyticsEvent.Builder) {
        impressionId.onEvent(builder)
        customFloor.onEvent(builder)
        adUnitId?.let { adUnit -> builder.withParameter(adUnit, "adunit") }
    }

    fun updateCustomFloor(baseTag: String?) {
        // Falls back to CustomFloor.DEFAULT when no provider is given or its config is disabled.
        // An enabled provider with no current floor still yields a CustomFloor with a null value
        // and the flag true.
        val newCustomFloor = floor?.takeIf { it.config.isEnabled }?.let {
            val customFloorValue = it.floorSource.currentFloor()
            CustomFloor(customFloorValue?.let { value -> ComparableDouble(value.toDouble()) }, true)
        } ?: CustomFloor.DEFAULT

        if (log.enabled) {
            log.logger.log(
                Level.INFO,
                "$tag Update custom floor: $customFloor -> $newCustomFloor"
            )
        }
        customFloor = newCustomFloor

        // A null baseTag clears the ad unit, so later events omit the adunit parameter.
        adUnitId = baseTag
        // Counts on the current ID object, so each new ID from resetImpressionId carries its own
        // count.
        impressionId.attemptsCount++
    }

    fun resetImpressionId() {
        val newImpressionId = MutableImpressionId()

        if (log.enabled) {
            log.logger.log(
                Level.INFO,
                "$tag Update ImpressionId: $impressionId -> $newImpressionId"
            )
        }
        // Assigned only after logging, so the message shows the old and new ID.
        impressionId = newImpressionId
    }

    /** The rewarded controller's session calls, by the names it gives them. */
    override fun onShown() = resetImpressionId()

    override fun setAdUnitInfo(info: String?) = updateCustomFloor(info)

    override fun fillEvent(builder: AnalyticsEvent.Builder) = onEvent(builder)

    /** No post-bid result is kept across cycles: each cycle starts with the mediator. */
    override val dalvaVelState = object : RewardedAdSession.DalvaVelState {
        override val result: Any? = null
    }
}
