/*
 * Can be called as a function, and each call rereads consent, so it can run again after consent
 * changes.
 */
package com.lorrafen.ads.fragmentation

import com.mbridge.msdk.out.MBridgeSDKFactory
import consent6.ConsentAds

/**
 * Where CCPA applies, do-not-track is set as the inverse of personalization (as for MobileFuse and
 * Moloco); otherwise nothing is sent.
 */
internal class MintegralDoNotTrackUpdater(
    private val consent: ConsentAds,
    private val fragment: MintegralFragment
) : () -> Unit {
    override fun invoke() = with(fragment) {
        if (consent.isCcpaApplicable()) {
            // Personalized consent sends false and non-personalized consent sends true.
            MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(context, !consent.isPersonalized())
        }
    }
}
