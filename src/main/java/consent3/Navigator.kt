package consent3

import navigation.MelraNoOpenMode

/**
 * Opens the ad preferences screen in the given mode.
 */
public interface Navigator {
    public fun openAdPreferences(mode: MelraNoOpenMode)
}
