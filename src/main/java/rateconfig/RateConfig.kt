/*
 * Only the button texts have fallbacks, applied when they are read; title and message stay
 * nullable as given.
 */
package rateconfig

/**
 * The rate dialog's settings (config section "rate"): whether it is on, the attempt it first shows
 * at ([start]), every [interval] attempts after that, at most [limit] times, the dialog's version
 * and texts. Absent texts fall back to the defaults here.
 */
data class RateConfig(
    val isEnabled: Boolean,
    val start: Int,
    val interval: Int,
    val limit: Int,
    val version: Int,
    val title: String?,
    val message: String?,
    val ok: String?,
    val cancel: String?,
) {
    /**
     * DEFAULT leaves ok and cancel null, so until a config sets them the buttons read Rate and
     * Later.
     */
    fun positiveButtonText(): String = ok ?: "Rate"

    fun negativeButtonText(): String = cancel ?: "Later"

    /**
     * RateConfigAdapter takes each missing value from DEFAULT.
     */
    companion object {
        /** Used until a config arrives. */
        val DEFAULT = RateConfig(
            isEnabled = true, start = 3, interval = 5, limit = 3, version = 1,
            title = "Enjoying the game?", message = "Please rate us in the store.", ok = null, cancel = null,
        )
    }
}
