/*
 * Forwards each accepted value to target as chosen by kind. Kind 0 opens the request list screen
 * on an activity target, and the other kinds invoke a router, logger or listener target with the
 * value. Every kind above 6 takes the last branch, which expects a Boolean and Region pair. Kinds
 * 2 and 6 need a Throwable value and kind 4 needs Unit; mismatched types throw ClassCastException.
 */
package com.lorrafen.unity

import androidx.appcompat.app.AppCompatActivity
import app.anr.RouterLambda
import app.serverevents.LoadFailedLogger
import consent.sync.ConsentChangeLogger
import analytics.config.ConfigUpdateErrorLogger
import consent.vendorlist.EuMoveLogger
import applies.Region
import zendesk.support.requestlist.RequestListActivity

/**
 * Consumer that passes each value to [target]; [kind] selects how.
 */
public class UnityCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ly.e<Any> {


    override fun accept(value: Any) {
        when (kind) {

            0 -> {
                RequestListActivity.builder().show(target as AppCompatActivity, value as y10.a_2)
            }

            1 -> (target as RouterLambda).invoke(value)

            2 -> (target as LoadFailedLogger).invoke(value as Throwable)

            3 -> (target as ExceptionLogger).invoke(value)

            4 -> (target as ConsentChangeLogger).invoke(value as Unit)

            5 -> (target as RouterLambda).invoke(value)

            6 -> (target as ConfigUpdateErrorLogger).invoke(value as Throwable)

            else -> (target as EuMoveLogger).invoke(value as Pair<Boolean, Region>)
        }
    }
}
