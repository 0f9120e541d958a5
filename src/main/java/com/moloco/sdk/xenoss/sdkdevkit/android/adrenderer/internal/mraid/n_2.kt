/*
 * Turns the promo's two lifecycle callbacks into numeric interstitial states; each callback
 * forwards one fixed code to notifyState and keeps no state of its own.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

import app.bratazo.LanviTecListener
import com.lorrafen.ads.controller.interstitial.InterstitialImpl

/**
 * The cross-promo interstitial's promo callback (s4.LanviTecInterstitial sets it on its promo):
 * the promo's show and close reach the interstitial as its impression (3) and close (6) states.
 */
internal class n_2(private val interstitial: InterstitialImpl) : LanviTecListener {
    override fun onShow() = interstitial.notifyState(3)

    override fun onClose() = interstitial.notifyState(6)
}
