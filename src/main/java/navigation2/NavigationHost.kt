/*
 * Pairs the activity that hosts the screens with a ViewFader and holds no logic.
 */
package navigation2

import androidx.appcompat.app.AppCompatActivity
import animation.ViewFader

internal class NavigationHost(
    val activity: AppCompatActivity,
    val animationsHelper: ViewFader
)
