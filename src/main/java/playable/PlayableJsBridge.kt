/*
 * Exposes three JavaScript-callable methods to the web content; each one logs and then acts on the
 * view model. WebView runs such methods on a background thread, not the main thread.
 */
package playable

import android.webkit.JavascriptInterface
import androidx.lifecycle.viewModelScope
import lanvitec.reward.RewardCallback
import kotlinx.coroutines.launch

internal class PlayableJsBridge(
    private val viewModel: PlayableViewModel
) {
    @JavascriptInterface
    fun closeClick() {
        CROSS_PROMO_MODULE.fine("Handling close button click from JS")
        viewModel.startPlayback()
    }

    @JavascriptInterface
    fun ctaClick() {
        CROSS_PROMO_MODULE.fine("Handling CTA click from JS")

        // Runs onCtaClick in viewModelScope, so the JS call returns without waiting for it, and
        // the work is cancelled once the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.onCtaClick()
        }
    }

    @JavascriptInterface
    fun getReward() {
        CROSS_PROMO_MODULE.fine("Handling reward from JS")

        with(viewModel.campaign) {
            // Only type 2 campaigns reward, and the listener is notified only if it implements
            // RewardCallback.
            if (type != 2) {
                CROSS_PROMO_MODULE.severe("Can't reward a non-rewarded campaign")
            } else {
                CROSS_PROMO_MODULE.config("Campaign reward received")
                (listener as? RewardCallback)?.onReward()
            }
        }

        // Set after either branch, so the flag becomes true even when the reward was refused.
        viewModel.isRewardedCampaign = true
    }
}
