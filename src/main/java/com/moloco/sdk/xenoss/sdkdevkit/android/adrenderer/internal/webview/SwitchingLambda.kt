/*
 * Puts two unrelated behaviours into one no-argument function chosen by caseIndex, with both
 * operands typed Any and cast on each call. Case 0 treats first as a Boolean state flow and second
 * as a static render callback, firing the callback only while the flow is true and returning Unit.
 * Any other index treats first as a banner size controller and second as an ad network, and
 * returns whether adaptive sizing is on for that network.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderCallback
import banner.size.BannerSizeController
import kotlinx.coroutines.flow.MutableStateFlow

internal class SwitchingLambda(
    private val caseIndex: Int,
    private val first: Any,
    private val second: Any
) : Function0<Any> {
    /**
     * The casts are checked only inside invoke, so a mismatched pair builds without error and
     * fails with ClassCastException when called.
     */
    override fun invoke(): Any = when (caseIndex) {
        0 -> {
            val callback = second as StaticRenderCallback
            if ((first as MutableStateFlow<Boolean>).value) callback()
            Unit
        }
        else -> {
            val controller = first as BannerSizeController
            val adNetwork = second as AdNetwork
            // Base networks are checked first, so a network in both lists gets the mediator flag,
            // and a network in neither yields false.
            when {
                controller.baseNetworks.contains(adNetwork) -> controller.mediatorAdaptiveEnabled
                controller.extensionNetworks.contains(adNetwork) -> controller.dalvaVelAdaptiveEnabled
                else -> false
            }
        }
    }
}
