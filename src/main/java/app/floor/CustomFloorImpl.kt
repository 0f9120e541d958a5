package app.floor

import ads.banner2.CustomFloorRequests
import ads.coroutines.CoroutineScopes
import customfloor.CustomFloorProvider
import retry.RetryPolicy
import failures.LoadFailureTracker
import app.logging2.Logger2
import app.logging2.fine
import app.storage.Preference
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mediation.CustomFloorConfig
import session.relay.SessionState
import session.relay.SessionTracker

/**
 * Keeps the floor for the next mediator request in a preference. Each failure moves it one step
 * along config.floors, and a session start or a config change resets it to the largest floor.
 */
internal class CustomFloorImpl(
    initialConfig: CustomFloorConfig,
    sessionRelayTracker: SessionTracker,
    private val nextFloor: Preference<Double?>,
    private val log: Logger2
) : LoadFailureTracker, CustomFloorProvider, CustomFloorRequests, RetryPolicy {

    private val configObserver: ConfigObserver = ConfigObserver(
        initialConfig,
        this
    )

    /**
     * Assigning a config that is not equal to the current one resets the stored floor at once (see
     * ConfigObserver).
     */
    override var config by configObserver

    /** The floor the next mediator request is made with (the impression reports it). */
    override val floorSource = CustomFloorProvider.FloorSource { nextFloor.get() }

    /** The banner controller's view of it: a custom floor is set while the config is on and holds one. */
    override val floorProvider = object : CustomFloorRequests.FloorProvider {
        override fun getCustomFloor(): Double? = nextFloor.get()?.takeIf { config.isEnabled }
    }

    /**
     * Every session start resets the floor to the maximum, including when a last-floor state was
     * kept at the end of a cycle.
     */
    init {
        sessionRelayTracker.state
            .filter { it == SessionState.STARTED }
            .onEach { resetFloor(config) }
            .launchIn(CoroutineScopes.defaultScope)
    }

    /** The rewarded controller's load failures, by the names it gives them. */
    override fun onMediatorFailed() = onMediatorRequestFailed()

    override fun onLoadFailed() = onLoadEndedWithoutFill()

    /** A banner load cycle that ended without a banner. */
    override fun registerFailure() = onLoadEndedWithoutFill()

    fun onMediatorRequestFailed() {
        if (!config.isEnabled) return

        val currentFloor = nextFloor.get()
        val floors = config.floors

        // Moves to the entry after the current one. With floors [3.0, 2.0, 1.0], 2.0 becomes 1.0,
        // and 1.0 becomes null. A null or unknown current floor also gives null.
        val index = floors.indexOf(currentFloor)
        val nextFloor = when {
            currentFloor != null && index != -1 && index + 1 < floors.size -> {
                floors[index + 1]
            }
            else -> null
        }

        log.fine { "[CustomFloor] mediator request failed, next floor will be $nextFloor" }
        this.nextFloor.set(nextFloor)
    }

    /**
     * When load cycle ends with no fill, reset floor, if it's not reset yet
     */
    fun onLoadEndedWithoutFill() {
        if (!config.isEnabled) return

        if (config.isEndCycle) {
            // Don't reset to floor to original, stay on last floor
            // Reset floor will occur on next start session or after config update
        } else {
            // A null floor means the step-down ran past the end of the list, so the next cycle
            // starts again from the largest floor.
            if (nextFloor.get() == null) {
                resetFloor(config)
                log.fine { "[CustomFloor] load cycle ended with no fill, resetting next floor to $nextFloor" }
            }
        }
    }

    /**
     * Force reset custom floor to first (max) value
     *
     * @param config current floor config
     */
    fun resetFloor(config: CustomFloorConfig) {
        if (!config.isEnabled) return

        log.fine { "[CustomFloor] resetting floor value according to config $config" }
        // An empty floors list stores null.
        nextFloor.set(config.floors.maxOrNull())
    }

    private class ConfigObserver(
        initialConfig: CustomFloorConfig,
        private val owner: CustomFloorImpl
    ) : ObservableProperty<CustomFloorConfig>(initialConfig) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: CustomFloorConfig,
            newValue: CustomFloorConfig
        ) {
            // Relies on CustomFloorConfig equality, so reassigning an equal config keeps the
            // current floor.
            if (oldValue != newValue) {
                owner.resetFloor(newValue)
            }
        }
    }
}
