/*
 * Wraps the MBridge SDK's setConsentStatus call, with the captured context, as a reusable
 * no-argument function.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import com.mbridge.msdk.out.MBridgeSDKFactory

internal class MBridgeConsentSetter(private val context: Context) : () -> Unit {
    override fun invoke() {
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context)
    }
}
