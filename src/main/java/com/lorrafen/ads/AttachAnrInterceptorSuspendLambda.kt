/*
 * Links the ANR watchdog to app state. It waits for startup and init, then starts watching when
 * the state is 101 and stops on any other state.
 */
package com.lorrafen.ads

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.await
import loggers.AdLogger.logger as Logger

internal suspend fun AdsManager.attachAnrInterceptorToAppState(scope: CoroutineScope) {
    // Both awaits must finish before observing, so no state change reaches the interceptor before
    // startup completes and the init signal fires.
    dependencies().startupTracker.completable().await()
    initSignal.await()
    dependencies().appStateTracker.observeState(true)
        .onEach { state ->
            if (state == 101) {
                val interceptor = analyticsController.sessionTimer.anrInterceptor
                with(interceptor) {
                    if (!config().isEnabled) {
                        Logger.d { "[AnrInterceptor] Disabled by config" }
                    } else if (dailyCounter.get() >= config().forceKillLimit) {
                        Logger.d { "[AnrInterceptor] Disabled by daily limit" }
                    } else {
                        // The heartbeat is refreshed before the watchdog task is posted, so the
                        // first check measures from the moment watching begins.
                        heartbeat.lastBeatMillis.set(SystemClock.uptimeMillis())
                        watchdogHandler.value.post(watchdogTask.value)
                        Logger.d { "[AnrInterceptor] Start watching" }
                    }
                }
            } else {
                analyticsController.sessionTimer.anrInterceptor.stopWatching()
            }
        }
        .launchIn(scope)
}
