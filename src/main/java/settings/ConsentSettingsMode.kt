/*
 * Enumerates the two page modes with their numeric open-mode values.
 */
package settings

/**
 * The part of the privacy settings page that opens: the whole page, or its preferences section.
 * [value] is the open mode the privacy settings view model reads (1 or 2).
 */
internal enum class ConsentSettingsMode(val value: Int) {
    SETTINGS(1),
    PREFERENCES(2);

    /**
     * For example, map(1) is PREFERENCES and gives 2, while map(0), map(-1) and map(5) all give 1.
     */
    companion object {
        /** The open mode for a mode number (the enum's ordinal); unknown numbers open the whole page. */
        @JvmStatic
        fun map(mode: Int): Int = values().getOrElse(mode) { SETTINGS }.value
    }
}
