/*
 * Event listener that puts the WebView package's version under webview_version on every event.
 */
package analytics2

import analytics.events.EventListener2
import android.os.Build
import android.webkit.WebView
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Adds the version of the system WebView, which renders the ads, to an analytics event; "unknown"
 * where the system names none.
 */
class WebViewAnalyticsParams : EventListener2 {
    override fun onEvent(eventBuilder: AnalyticsEvent.Builder) {
        // getCurrentWebViewPackage exists from API 26, so older devices and a null package both
        // give unknown.
        val version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage()?.versionName
        } else {
            null
        }
        eventBuilder.put(version ?: "unknown", "webview_version")
    }
}
