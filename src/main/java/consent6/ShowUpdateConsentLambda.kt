/*
 * Opens the consent screen in UPDATE mode over the current activity, provided that activity exists
 * and is not destroyed or finishing.
 */
package consent6

import app.ui.isDestroyedOrFinishing
import com.lorrafen.consent2.ui.consent.ConsentActivity
import app.consent3.ConsentLogger
import consentscreen.ConsentScreenType

class ShowUpdateConsentLambda(
    private val manager: ConsentManager,
) {
    suspend operator fun invoke(state: ConsentInfo) {
        ConsentLogger.logger.config { "[ConsentManager] detected update consent should be shown" }
        // With no current activity, or one that is closing, the call only logs.
        manager.activityTracker.activityProvider.currentActivity()?.let { activity ->
            if (!activity.isDestroyedOrFinishing()) {
                ConsentActivity.Starter.start(activity, ConsentScreenType.UPDATE)
            }
        }
    }
}
