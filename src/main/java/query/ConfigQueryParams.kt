/*
 * Each track method names an event and its fields, and send does the rest: while consumer is null
 * it drops the event, otherwise it fills the builder, adds the common params and sends. consumer
 * is a var, so it can be attached later; events sent before then are lost.
 */
package query

import analytics.EventConsumer
import android.os.SystemClock
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * The config request's analytics: each event carries the common [params] and goes to [consumer]
 * (the analytics pipeline; none is set while it is not in the build).
 */
class ConfigQueryParams(
    private val params: (AnalyticsEvent.Builder) -> Unit,
    var consumer: EventConsumer? = null,
) {
    fun trackConfigLoadFailed(reason: String) = send("config_load_failed") { put(reason, "reason") }
    /**
     * A null message is sent as unknown.
     */
    fun trackConfigFailed(message: String?) = send("config_failed") { put(message ?: "unknown", "issue") }
    fun trackConfigChanged() = send("config_changed") {}
    /**
     * startTime must come from elapsedRealtime: a start of 10000 and a now of 12500 give a time_ms
     * of 2500.
     */
    fun trackLoadingTime(startTime: Long) = send("config_loading_time") { putLong(elapsed(startTime), "time_ms") }
    fun trackLanviTecConfigLoadFailed(reason: String) = send("lanvitec_config_load_failed") { put(reason, "reason") }
    fun trackLanviTecConfigChanged() = send("lanvitec_config_changed") {}
    fun trackLanviTecLoadingTime(startTime: Long) =
        send("lanvitec_config_loading_time") { putLong(elapsed(startTime), "time_ms") }

    private fun elapsed(startTime: Long) = SystemClock.elapsedRealtime() - startTime

    private fun send(name: String, fill: AnalyticsEvent.Builder.() -> Unit) {
        val target = consumer ?: return
        AnalyticsEvent.Builder(name).apply(fill).also(params).build().send(target)
    }
}
