/*
 * True only when the calling thread runs the main looper.
 */
package threads

import android.os.Looper

/** Thread checks of the ads code. */
object FirebaseFlags {
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
