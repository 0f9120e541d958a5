/*
 * Returns one of four callbacks chosen by kind, casting target and param to that branch's types,
 * so a mismatched pair fails with ClassCastException.
 */
package playable

import android.webkit.WebView
import app.analytics.events.EventBatchController
import analytics.config.EventInfoConfigRepository
import app.analytics10.Logging
import device.info.DeviceInfo

internal class DeviceCallbackFactory(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? =
        when (kind) {
            // Gives a disposable result that destroys the WebView when it is disposed.
            0 -> WebViewDisposable(target as WebView)
            // Stores the received string as the advertising id.
            1 -> { (target as DeviceInfo).advertisingId = param as String }
            // Logs first, then applies the CSV with isConfigEnabled always true.
            2 -> {
                val config = param as String
                Logging.EVENT_INFO_CONFIG.info("[EventInfoConfig] Config updated")
                (target as EventInfoConfigRepository).applyCsv(config, isConfigEnabled = true)
            }
            else -> {
                // Any kind above 2 lands here and only logs the received consent flag.
                val isConsentAvailable = param as Boolean
                target as EventBatchController
                target.logger.info { "[BATCH] Consent state change received, hasConsent: $isConsentAvailable" }
            }
        }
}
