package app.consent2

import android.content.Intent

/**
 * Used as the broadcast callback for locale changes.
 */
object IntentConsumer : (Intent) -> Unit {

    // Only the fact that the broadcast arrived matters; the intent itself is ignored.
    override fun invoke(intent: Intent) {

    }

}
