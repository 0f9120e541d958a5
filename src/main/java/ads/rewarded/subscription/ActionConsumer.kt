/*
 * Adapts one of several lambda types to the ly.e consumer interface by casting target to the class
 * that kind selects and passing the value on.
 */
package ads.rewarded.subscription

import handlers.ResultHandler
import consent.sync.RegionChangeLogger
import playable.DeviceCallbackFactory2
import adid.AdFetchErrorLogger
import kotlin.jvm.internal.Lambda

class ActionConsumer(
    private val target: Lambda<*>,
    private val kind: Int
) : ly.e<Any?> {
    override fun accept(t: Any?) {
        // Any kind outside 0 to 3, negatives included, is cast to AdFetchErrorLogger; a target of
        // another class throws ClassCastException.
        when (kind) {
            0 -> (target as ControllerEventLambda).invoke(t)
            1 -> (target as RegionChangeLogger).invoke(t)
            2 -> (target as ResultHandler).invoke(t)
            3 -> (target as DeviceCallbackFactory2).invoke(t)
            else -> (target as AdFetchErrorLogger).invoke(t)
        }
    }
}
