package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices.ButtonModels.ButtonState

/** Stand-in for the Moloco SDK's static (HTML) ad renderer: keeps the buttons its view reports as rendered. */
class StaticRenderer : (ButtonState) -> Unit {
    val renderedButtons = mutableListOf<ButtonState>()

    override fun invoke(button: ButtonState) {
        renderedButtons += button
    }
}
