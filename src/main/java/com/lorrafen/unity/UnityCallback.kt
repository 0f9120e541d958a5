package com.lorrafen.unity

import androidx.appcompat.app.AppCompatActivity
import app.anr.RouterLambda
import serverevents.ServerEventsManager
import consent.sync.ConsentChangeLogger
import analytics.config.ConfigUpdateErrorLogger
import consent.vendorlist.EuMoveLogger
import zendesk.support.requestlist.RequestListActivity

/**
 * Consumer that passes each value to [target]; [kind] selects how.
 */
public class UnityCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ly.e<Any> {


    override fun accept(value: Any) {
        // The casts are unchecked, so kind must match the type of target or accept throws
        // ClassCastException. Kinds 1 and 5 expect the same type, and any kind above 6 expects an
        // EuMoveLogger.
        when (kind) {

            0 -> {
                RequestListActivity.builder().show(target as AppCompatActivity, value as y10.a_2)
            }

            1 -> (target as RouterLambda).invoke(value)

            2 -> (target as ServerEventsManager.LoadCallbacks.LoadFailedLogger).invoke(value)

            3 -> (target as ExceptionLogger).invoke(value)

            4 -> (target as ConsentChangeLogger).invoke(value)

            5 -> (target as RouterLambda).invoke(value)

            6 -> (target as ConfigUpdateErrorLogger).invoke(value)

            else -> (target as EuMoveLogger).invoke(value)
        }
    }
}
