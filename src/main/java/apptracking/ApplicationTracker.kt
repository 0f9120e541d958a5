/*
 * Exposes the app's foreground state in two ways: as an Int Flow shaped by the withInitial flag,
 * and as a Boolean read by calling the tracker.
 */
package apptracking

import kotlinx.coroutines.flow.Flow

/**
 * Whether the app is in the foreground (101) or the background (100), for the ads that pause and
 * resume with it; callers also name it RefreshGate.
 */
interface ApplicationTracker {
    fun observeState(withInitial: Boolean): Flow<Int>

    /** True in the foreground; the banner refresh timers (RefreshTimer) fire only then. */
    operator fun invoke(): Boolean
}
