/*
 * Per-load settings passed unchanged through InterstitialMediator.load to the chosen adapter:
 * timeout, custom floor, impression id, ad unit and attempt tracker.
 */
package interstitial2

import attempts.ControllerAttemptTracker
import app.floor.CustomFloor
import ads.model.ImpressionId

internal data class InterstitialMediatorParams(
    val timeoutEnabled: Boolean,
    val timeoutMillis: Long,
    val customFloor: CustomFloor,
    val impressionId: ImpressionId,
    val mediatorAdUnit: String,
    val controllerAttemptTracker: ControllerAttemptTracker,
)
