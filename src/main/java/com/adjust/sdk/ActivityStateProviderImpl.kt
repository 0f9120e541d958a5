/*
 * Exposes the Adjust SDK's activity state, reached by reflection into the SDK instance's private
 * activity handler. Construction starts with a proxy over a blank ActivityState. It then either
 * wraps the handler's state at once or polls until the handler exists, swapping the proxy in when
 * the state appears. Each read of state first asks the handler, again by reflection, to refresh
 * its state with the current time.
 */
package com.adjust.sdk

import android.annotation.SuppressLint
import app.ets2.AnalyticsLogHolder as Logger2
import gy.s_2 as Single
import io.reactivex.rxjava3.core.Observable as Maybe
import ny.a_2 as AnalyticsConstants
import operators.FilterOperator
import uy.g as DoOnEachOperator
import uy.i_2 as ToSingleOperator
import uy.k_2 as MapOperator
import java.util.concurrent.TimeUnit

internal class ActivityStateProviderImpl(
    private val adjustInstance: AdjustInstance = Adjust.getDefaultInstance(),
    private val logger: Logger2,
) : ActivityStateProvider {

    private var activityHandler: ActivityHandler? = null

    /**
     * Holds a placeholder until the handler's own state is found, and is replaced from the
     * subscription callback.
     */
    private var currentState: ActivityStateProxy

    init {
        currentState = ActivityStateProxy(ActivityState())
        // Runs before subscribing so that the fast path below can use a handler that already
        // exists.
        tryInitActivityHandler()
        subscribeForActivityUpdates()
    }

    @SuppressLint("CheckResult")
    private fun subscribeForActivityUpdates() {
        val existingState = activityHandler?.activityState
        if (existingState != null) {
            currentState = ActivityStateProxy(existingState)
        } else {
            // Poll until the SDK has created its activity handler, then take its state once.
            val ticks = Maybe.interval(
                DELAY_MS, DELAY_MS, TimeUnit.MILLISECONDS,
                gz.a_2.b,
            )
                .startWithItem(0L)
            // Each tick, including the immediate one, retries the reflective lookup. The filter
            // then drops ticks until the handler has a state.
            val initializing = DoOnEachOperator(
                ticks,
                { tryInitActivityHandler() },
                AnalyticsConstants.d,
                AnalyticsConstants.c,
            )
            val initialized = FilterOperator(initializing) { activityHandler?.activityState != null }
            val proxies = MapOperator(initialized) { ActivityStateProxy(activityHandler!!.activityState) }
            val firstProxy: Single<ActivityStateProxy> = ToSingleOperator(proxies)
            firstProxy.subscribe(
                { currentState = it },
                {
                    logger.error(it) { "Unable to get Adjust Activity State" }
                },
            )
        }
    }

    private fun tryInitActivityHandler() {
        if (activityHandler != null) {
            return
        }

        val activityHandlerField = adjustInstance.javaClass.getDeclaredField(ACTIVITY_HANDLER_FIELD_NAME)
        activityHandlerField.isAccessible = true
        // The safe cast leaves the field null when the value is absent or of another type, so
        // later calls retry.
        activityHandler = activityHandlerField.get(adjustInstance) as? ActivityHandler
    }

    private fun updateActivityState() {
        tryInitActivityHandler()

        if (activityHandler != null) {
            val updateActivityStateMethod = activityHandler!!.javaClass.getDeclaredMethod(
                "updateActivityStateI",
                Long::class.javaPrimitiveType,
            )
            updateActivityStateMethod.isAccessible = true
            // Passes the current wall-clock time. The proxy reads the wrapped object on every
            // access, so changes made to it in place show through.
            updateActivityStateMethod.invoke(activityHandler, System.currentTimeMillis())
        }
    }

    override val state: ActivityStateProxy
        get() {
            updateActivityState()
            logger.debug {
                "Adjust activity state updated, time spent: ${currentState.timeSpentSeconds}"
            }

            return currentState
        }

    companion object {
        private const val DELAY_MS = 500L
        private const val ACTIVITY_HANDLER_FIELD_NAME = "activityHandler"
    }

}
