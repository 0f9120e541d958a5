package interstitial2

import attempts.ControllerAttemptTracker
import customfloor.CustomFloor
import impression.ImpressionId

/**
 * Per-show settings passed straight through to the delegate adapter's showAd.
 */
data class InterstitialMediatorParams(
    val timeoutEnabled: Boolean,
    val timeoutMillis: Long,
    val customFloor: CustomFloor,
    val impressionId: ImpressionId,
    val mediatorAdUnit: String,
    val controllerAttemptTracker: ControllerAttemptTracker,
)
