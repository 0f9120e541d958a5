/*
 * Runnable that does one of two jobs, chosen by the constructor used: finishing a
 * PartnersFragment's postponed enter transition, or sending a GET request to a URL. The private
 * mode is 0 for the fragment constructor and 1 for the URL constructor. run casts target back to
 * the matching type, so mode and target must always agree.
 */
package consent.partners

import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import java.net.HttpURLConnection
import java.net.URL
import app.consent3.ConsentLogger
import window.SystemBarsStyler

internal class DeferredTask private constructor(
    private val mode: Int,
    private val target: Any,
) : Runnable {

    constructor(layout: ConstraintLayout, view: PartnersFragment) : this(0, view)

    constructor(url: String) : this(1, url)

    override fun run() {
        when (mode) {
            0 -> {
                val view = target as PartnersFragment
                view.startPostponedEnterTransition()
                SystemBarsStyler.applySystemBarStyle(view.requireActivity(), null)

                // Set only after the transition has started and the bar style has been applied.
                view.preDrawDone = true
            }
            else -> pingUrl(target as String)
        }
    }

    // Sends a GET request to the URL and logs the response code or the failure.
    private fun pingUrl(url: String) {
        // Declared outside the try so the finally block can disconnect whatever was opened, or do
        // nothing when opening failed.
        var connection: HttpURLConnection? = null
        try {
            ConsentLogger.d { "Connection to URL: $url" }
            val target = URL(url)
            // setFollowRedirects is a static setting, so it affects every HttpURLConnection in the
            // process, not just this one.
            HttpURLConnection.setFollowRedirects(true)
            connection = target.openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.setRequestProperty("Connection", "close")
            connection.requestMethod = "GET"
            // Reading responseCode is what sends the request. The body is never read.
            val responseCode = connection.responseCode
            ConsentLogger.d { "Response code: $responseCode, for URL: $url" }
        } catch (e: Exception) {
            // Any failure, from a malformed URL to a connect timeout after 5000 ms, is only
            // logged, and run returns normally.
            ConsentLogger.w { "Utils: $url: ${e.message}: $e" }
        } finally {
            try {
                connection?.disconnect()
            } catch (e: Exception) {
            }
        }
    }
}
