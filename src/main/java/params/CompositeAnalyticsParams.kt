/*
 * Being a builder function itself, it can sit inside another composite; an empty set leaves the
 * builder untouched.
 */
package params

import com.lorrafen.analytics.event.AnalyticsEvent

/** Adds the params of each of its parts to an analytics event. */
class CompositeAnalyticsParams(
    private val params: Set<(AnalyticsEvent.Builder) -> Unit>,
) : (AnalyticsEvent.Builder) -> Unit {
    override fun invoke(builder: AnalyticsEvent.Builder) {
        params.forEach { it(builder) }
    }
}
