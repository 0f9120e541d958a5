/*
 * Builds a battery consumption tracker when constructed, wiring it to a main-thread coroutine
 * scope, the lifecycle component's fragment tracker, the shared config, a key-value store made
 * from the context and the device battery monitor. The companion holder creates instances from a
 * Context through the constructor reference.
 */
package com.lorrafen.battery

import android.content.Context
import androidx.annotation.Keep
import scope.CoroutineScopeHolder
import app.lifecycle.di.LifecycleComponent
import app.battery.consumption.BatteryConsumptionHolder
import app.battery.consumption.BatteryConsumptionTracker
import config3.Config
import app.battery.BatteryMonitor as DeviceBatteryProvider
import kotlinx.coroutines.MainScope
import util.coroutine.LazyValue2
import keyvalue.KeyValueStorageAdapter
import store.StoreAdapter

class BatteryManager(context: Context) {

    @Keep
    private val tracker = BatteryConsumptionTracker(
        scope = CoroutineScopeHolder(MainScope()),
        applicationTracker = LifecycleComponent.get().diFragmentTracker,
        configRepository = Config.get(),
        analyticsTracker = BatteryConsumptionHolder(
            store = KeyValueStorageAdapter(
                storage = StoreAdapter.createStorage(context)
            )
        ),
        batteryProvider = DeviceBatteryProvider(context)
    )

    class BatteryManagerHolder(
        creator: (Context) -> BatteryManager
    ) : LazyValue2<BatteryManager, Context>(creator)

    companion object {
        @JvmField
        val holder = BatteryManagerHolder(::BatteryManager)
    }
}
