/*
 * Turns battery consumption tracking on and off as the config and the application tracker's state
 * change. Construction launches one flow in the holder's scope. That flow maps config updates,
 * seeds them with the current settings, combines them with the tracker state, stores each config
 * into settings, reduces each pair to an enabled boolean, drops repeats, and hands the result to
 * TrackingToggle. The mutable internal fields are shared with helpers such as IntervalStarter and
 * EnabledChangeHandler.
 */
package app.battery.consumption

import application.FragmentTracker as ApplicationTracker
import battery.BatteryConsumptionConfig
import battery.BatteryConsumptionConfigImpl
import app.battery2.BatteryConfigParser as BatteryConsumptionConfigDeserializer
import batteryinfo.BatteryProvider
import config3.ConfigRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import io.reactivex.rxjava3.disposables.Disposable as ScheduledJob
import scope.CoroutineScopeHolder
import timer.IntervalTimer as ConsumptionSnapshot

internal class BatteryConsumptionTracker(
    configRepository: ConfigRepository,
    applicationTracker: ApplicationTracker,
    private val scope: CoroutineScopeHolder,
    internal val batteryProvider: BatteryProvider,
    private val analyticsTracker: BatteryConsumptionHolder,
) {

    /**
     * Set to wall-clock milliseconds on every application tracker state emission. IntervalStarter
     * copies it into the interval's foregroundStartTimestamp.
     */
    internal var sessionId: Long = 0
    internal var foregroundStartTimestamp: Long = 0
    internal var interval: BatteryConsumptionInterval.Builder? = null
    internal var enabled: Boolean = false
    /**
     * Defaults from an empty builder. This value is also the first config emitted through onStart.
     */
    internal var settings: BatteryConsumptionConfig = BatteryConsumptionConfigImpl.Builder().build()
    internal var snapshot: ConsumptionSnapshot? = null
    internal var job: ScheduledJob? = null


    init {
        // combine emits only after both sides have emitted once. onStart makes the config side
        // emit at once, so tracking can start as soon as the tracker reports a state.
        configRepository
            .fetchConfig(BatteryConsumptionConfigDeserializer())
            .let { MappedBatteryFlow(it) }
            .onStart { emit(settings) }
            .combine(
                applicationTracker.stateFlow(true).onEach { sessionId = System.currentTimeMillis() }
            ) { batteryState, foregroundState -> Pair(batteryState, foregroundState) }
            .onEach { (batteryState, _) ->
                settings = batteryState
            }
            .let {
                // Settings changes that leave the enabled value unchanged are dropped. When
                // tracking turns off, the open interval is discarded before TrackingToggle runs.
                EnabledStateFlow(it)
                    .distinctUntilChanged()
                    .onEach { active ->
                        if (!active) interval = null
                        TrackingToggle(this@BatteryConsumptionTracker)(active)
                    }
                    .launchIn(scope.scope)
            }
    }

}
