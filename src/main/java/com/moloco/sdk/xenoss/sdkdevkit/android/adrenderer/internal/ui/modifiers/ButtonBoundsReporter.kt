/*
 * Measures a laid-out button's position in the root and its size, converts them from pixels to dp,
 * and reports a new ButtonState to onChanged. An instance is passed wherever a LayoutCoordinates
 * callback is expected. The comparison is always against the fixed button given at construction,
 * not the last reported state, so the same new bounds notify again on each call.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers

import android.content.res.Resources
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices.Layout.ButtonState
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices.Layout.Position
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices.Layout.Size2

internal class ButtonBoundsReporter(
    private val button: ButtonState,
    private val onChanged: (ButtonState) -> Unit,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val type = button.buttonType

        // Calculate position in root and convert to DP
        val position = coordinates.positionInRoot()
        // The x and y values are truncated to whole pixels before dividing by the system density.
        // For example, 300.7 px at density 2.0 becomes 300 and then 150.0 dp.
        val xDp = position.x.toInt() / Resources.getSystem().displayMetrics.density
        val yDp = position.y.toInt() / Resources.getSystem().displayMetrics.density

        val mapPosition = Position(xDp, yDp)

        // Calculate size in DP
        val heightDp = coordinates.size.height / Resources.getSystem().displayMetrics.density
        val widthDp = coordinates.size.width / Resources.getSystem().displayMetrics.density

        val mapSize = Size2(widthDp, heightDp)

        // Create new ButtonState
        val newState =
            ButtonState(
                buttonType = type,
                position = mapPosition,
                size = mapSize,
            )

        // Only notify if size is positive and state changed
        if (heightDp > 0 && widthDp > 0 && newState != button) {
            onChanged(newState)
        }
    }
}
