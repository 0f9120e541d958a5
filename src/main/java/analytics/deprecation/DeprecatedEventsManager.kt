/*
 * Keeps a set of event names marked deprecated in a JSON settings string and strips matching
 * events from lists. loadDeprecatedEvents fills the set from the k field of what j_2.h returns,
 * and filterEvents then removes each event whose f_3 is in the set, but only while enabled is
 * true. Both methods return early when SafeCall.isCrashing is true and hand throwables to
 * SafeCall.
 */
package analytics.deprecation

import androidx.annotation.RestrictTo
import com.facebook.appevents.d
import com.facebook.internal.j_2
import com.facebook.internal.u_2
import org.json.JSONObject
import safety.SafeCall
import sdk.FacebookSettings

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEventsManager {

  @JvmField var enabled = false
  private val deprecatedParams = ArrayList<DeprecatedEventConfig>()
  private val deprecatedEventNames = HashSet<String>()

  @JvmStatic
  fun filterEvents(events: ArrayList<d>) {
    if (SafeCall.isCrashing(DeprecatedEventsManager::class.java)) {
      return
    }

    try {
      if (!enabled) {
        return
      }

      val iterator = events.iterator()
      // Removal goes through the iterator so the caller's list shrinks in place without a
      // ConcurrentModificationException.
      while (iterator.hasNext()) {
        val event = iterator.next()
        if (deprecatedEventNames.contains(event.f_3)) {
          iterator.remove()
        }
      }
    } catch (e: Throwable) {
      SafeCall.handleThrowable(DeprecatedEventsManager::class.java, e)
    }
  }

  @Synchronized
  fun loadDeprecatedEvents() {
    if (SafeCall.isCrashing(this)) {
      return
    }

    try {
      val fetchedAppSettings =
          j_2.h(FacebookSettings.getAppId(), false)
              ?: return

      val eventsJSONString = fetchedAppSettings.k
      if (eventsJSONString == null || eventsJSONString.length <= 0) {
        return
      }

      val deprecatedEventsJSON = JSONObject(eventsJSONString)
      deprecatedParams.clear()
      val iterator: Iterator<*> = deprecatedEventsJSON.keys()

      // Example: {"A":{"is_deprecated_event":true},"B":{}} adds A to the name set and gives B a
      // config with an empty params list.
      while (iterator.hasNext()) {
        val key = iterator.next() as String
        val eventJSON = deprecatedEventsJSON.getJSONObject(key)
        if (eventJSON != null) {
          val isDeprecatedEvent = eventJSON.optBoolean("is_deprecated_event")
          if (isDeprecatedEvent) {
            deprecatedEventNames.add(key)
          } else {
            val deprecatedParamsJSON = eventJSON.optJSONArray("deprecated_param")
            val eventDeprecatedParams = ArrayList<String>()

            val config = DeprecatedEventConfig()
            config.eventName = key
            config.params = eventDeprecatedParams

            if (deprecatedParamsJSON != null) {
              config.params = u_2.e(deprecatedParamsJSON)
            }

            deprecatedParams.add(config)
          }
        }
      }
    } catch (e: Exception) { // Errors while parsing the settings are ignored
    } catch (e: Throwable) {
      // Only Errors reach here, since any Exception, such as bad JSON, is dropped by the clause
      // above, and keys stored before the failure are kept.
      SafeCall.handleThrowable(this, e)
    }
  }

  class DeprecatedEventConfig {
    lateinit var eventName: String
    lateinit var params: ArrayList<String>
  }
}
