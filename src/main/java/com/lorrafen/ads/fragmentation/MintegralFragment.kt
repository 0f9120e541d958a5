/*
 * Pushes consent to the Mintegral (MBridge) SDK through two small function objects. Each runs on
 * the calling thread, with a single retry on the UI thread if it throws. The testing switch is
 * always applied on the UI thread.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinSdkUtils
import com.lorrafen.ads.AdNetwork
import consent6.ConsentAds
import app.ads2.DebugFlagRunnable

@Keep
internal class MintegralFragment(context: Context) :
    BaseAdNetworkFragment(adNetwork = AdNetwork.Mintegral, context = context) {

    /**
     * MBridgeConsentSetter does not read consent; the consent and this fragment go only to
     * MintegralDoNotTrackUpdater.
     */
    override val iabConsentConsumer: (ConsentAds) -> Unit = { consent ->
        safeCallOnBackgroundThread(MBridgeConsentSetter(context))
        safeCallOnBackgroundThread(MintegralDoNotTrackUpdater(consent, this))
    }

    // If it fails for some reason re-try on UI thread.
    private fun safeCallOnBackgroundThread(block: () -> Unit) {
        try {
            block()
        } catch (ignore: Exception) {
            // The retry happens at most once; an exception thrown by the retried block is not
            // caught here.
            AppLovinSdkUtils.runOnUiThread { block() }
        }
    }

    override val enableTesting: (Boolean) -> Unit = MintegralTestingSetter

    private object MintegralTestingSetter : (Boolean) -> Unit {
        override fun invoke(enabled: Boolean) {
            // DebugFlagRunnable receives the flag and is posted to the UI thread.
            AppLovinSdkUtils.runOnUiThread(DebugFlagRunnable(enabled))
        }
    }
}
