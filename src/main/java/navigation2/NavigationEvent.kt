/*
 * The closed set of commands Router executes: add a fragment class with optional arguments, pop
 * the back stack, or start an activity from an intent.
 */
package navigation2

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

internal sealed class NavigationEvent {

    data class OpenFragment(
        val screen: KClass<out Fragment>,
        val args: Bundle? = null
    ) : NavigationEvent()

    object PopEvent : NavigationEvent()

    data class OpenActivity(
        val intent: Intent
    ) : NavigationEvent()
}
