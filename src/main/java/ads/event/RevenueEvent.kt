package ads.event

import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * An ad revenue event: real time revenue goes to Adjust, daily revenue to ETS and Firebase.
 */
interface RevenueEvent : AnalyticsEvent {
    val type: Type
    val revenue: Double
    val currency: String
    val network: String
    val adUnitId: String?
    val placement: String?
    val adjustMediation: String?

    enum class Type {
        REAL_TIME_REVENUE,
        DAILY_REVENUE
    }

    /** Callers that name the revenue type RevenueEventType. */
    typealias RevenueEventType = Type
}
