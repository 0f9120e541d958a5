package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

/** Stand-in for the Moloco SDK's ad button layout messages: a button's kind, place and size in dp. */
object ButtonServices {
    object Layout {
        data class ButtonState(val buttonType: String, val position: Position, val size: Size2)

        data class Position(val x: Float, val y: Float)

        data class Size2(val width: Float, val height: Float)
    }

    /** The same button state under the name the web view renderers use. */
    object ButtonModels {
        typealias ButtonState = Layout.ButtonState
    }
}
