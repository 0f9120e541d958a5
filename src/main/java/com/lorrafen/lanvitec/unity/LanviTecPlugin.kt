/*
 * Lets Unity show LanviTec interstitial and rewarded ads and reports what happens back to Unity.
 * The client is resolved lazily on the first show call. Each show call attaches a listener that
 * forwards show, reward and close events as strings to LanviTecEventSender. Both show methods
 * return false when the ad source or the current activity is missing.
 */
package com.lorrafen.lanvitec.unity

import com.lorrafen.unity.UnityActivityProvider
import com.lorrafen.unity.UnityDispatchers
import ixlador.LanviTecApi as LanviTecClient
import ixlador.LanviTecFacade
import events.LanviTecEventSender
import kotlinx.coroutines.launch
import app.bratazo.LanviTecListener as InterstitialListener
import lanvitec.reward.RewardCallback as RewardedListener
import app.coroutines4.Scopes

public object LanviTecPlugin {

    /**
     * The lazy delegate defers requireValue until the first show call, so the factory does not
     * need to hold a value when this object initializes.
     */
    private val lazyClient: Lazy<LanviTecClient> =
        lazy {
            LanviTecFacade.FACTORY.requireValue()
        }

    @JvmStatic
    public fun LanviTecInit() {
    }

    @JvmStatic
    public fun LanviTecShow(): Boolean {
        val interstitial = lazyClient.value.thirdSource ?: return false
        val activity = UnityActivityProvider.getCurrentActivity() ?: return false

        interstitial.listener = object : InterstitialListener {
            override fun onShow() {
                sendEvent("shown")
            }

            override fun onClose() {
                sendEvent("closed")
            }
        }

        return interstitial.show(activity)
    }

    @JvmStatic
    public fun LanviTecShowRewarded(): Boolean {
        val rewarded = lazyClient.value.secondSource ?: return false
        val activity = UnityActivityProvider.getCurrentActivity() ?: return false

        rewarded.addListener(object : RewardedListener {
            override fun onShow() {
                sendEvent("shown")
            }

            override fun onReward() {
                sendEvent("reward")
            }

            override fun onClose() {
                sendEvent("closed")
            }
        })

        return rewarded.show(activity)
    }

    /**
     * The sender runs on UnityDispatchers.context whatever thread the ad callback fires on, and
     * this method returns without waiting for it.
     */
    private fun sendEvent(type: String) {
        Scopes.scope.launch(UnityDispatchers.context) {
            LanviTecEventSender(type)
        }
    }

}
