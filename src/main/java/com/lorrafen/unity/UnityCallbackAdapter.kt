/*
 * Forwards each accepted value to target as chosen by kind. Kind 0 shows the help center with
 * target as the activity. Kinds 1 to 4 invoke a subscription, device or event target with the
 * value. Any other kind invokes a device callback factory target. A target or value of the wrong
 * type throws ClassCastException.
 */
package com.lorrafen.unity

import androidx.appcompat.app.AppCompatActivity
import playable.DeviceCallbackFactory
import playable.DeviceCallbackFactory2
import ads.rewarded.subscription.EventDispatchLambda
import subscription.SubscriptionTracker
import zendesk.support.guide.HelpCenterActivity

/**
 * Consumer that passes each value to [target]; [kind] selects how.
 */
class UnityCallbackAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ly.e<Any> {

    override fun accept(value: Any) {
        when (kind) {

            0 -> {
                HelpCenterActivity
                    .builder()
                    .show(target as AppCompatActivity, value as y10.a_2)
            }

            1 -> (target as SubscriptionTracker.ResultCallback).invoke(value)

            2 -> (target as DeviceCallbackFactory).invoke(value)

            3 -> (target as EventDispatchLambda).invoke(value)

            4 -> (target as DeviceCallbackFactory2).invoke(value)

            else -> (target as DeviceCallbackFactory).invoke(value)
        }
    }
}
