/*
 * Reports foreground or background as one of the two Int constants of its companion, through a
 * Flow that implementations provide.
 */
package application

import kotlinx.coroutines.flow.Flow

/**
 * Whether the application is in the foreground (an activity of it is started) or the background.
 */
interface FragmentTracker {
    /**
     * Emits [BACKGROUND] or [FOREGROUND] as the application moves between them; with [withCurrent]
     * the current state comes first.
     */
    fun stateFlow(withCurrent: Boolean): Flow<Int>

    companion object {
        const val BACKGROUND = 100
        const val FOREGROUND = 101
    }
}
