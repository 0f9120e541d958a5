/*
 * Forwards each accepted value to target as chosen by kind. Kind 0 opens the request list screen,
 * with target as the activity. Kinds 1 to 4 invoke the target with the value, and any other kind
 * invokes a result callback target. Target and value must match the kind's casts, or
 * ClassCastException is thrown.
 */
package com.lorrafen.unity

import androidx.appcompat.app.AppCompatActivity
import consent.ConsentStateLogger
import zendesk.support.requestlist.RequestListActivity

/**
 * Consumer that passes each value to [target]; [kind] selects how.
 */
public class RequestListDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ly.e<Any> {

    override fun accept(value: Any) {
        when (kind) {

            0 -> {
                RequestListActivity.builder()
                    .show(target as AppCompatActivity, value as y10.a_2)
            }

            1 -> (target as ConsentStateLogger).invoke(value)

            2 -> (target as ExceptionLogger).invoke(value)

            3 -> (target as ExceptionLogger).invoke(value)

            4 -> (target as com.moloco.sdk.internal.services.bidtoken.c_2).invoke(value)

            else -> (target as UnityResultCallback).invoke(value)
        }
    }
}
