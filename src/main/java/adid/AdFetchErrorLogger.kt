package adid

import adid.logging.AdLogs

/**
 * Logs errors on AdId fetch.
 */
internal object AdFetchErrorLogger : (Throwable) -> Unit {
    /**
     * Only logs. Used from doOnError, so the error still reaches subscribers.
     */
    override fun invoke(e: Throwable) {
        AdLogs.e(e) { "Error on GoogleAd fetch" }
    }
}
