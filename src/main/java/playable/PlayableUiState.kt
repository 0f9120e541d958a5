package playable

/**
 * What the playable screen renders; orientation is an ActivityInfo screen-orientation constant, or
 * null for no lock.
 */
data class PlayableUiState(
    /** Whether the playable web view is shown. */
    val webViewVisible: Boolean,
    /** Whether the close button is shown. */
    val closeButtonVisible: Boolean,
    /** Screen orientation to lock to, if any. */
    val orientation: Int?,
)
