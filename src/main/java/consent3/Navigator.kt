/*
 * Declares the ad-preferences opening call that ConsentNavigator implements.
 */
package consent3

import navigation2.MelraNoOpenMode

internal interface Navigator {
    public fun openAdPreferences(mode: MelraNoOpenMode)
}
