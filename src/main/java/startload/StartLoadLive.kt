/*
 * Declares what a waiting slave exposes: a settable source and file, and an optional callback.
 */
package startload

import java.io.File

/** A start-up load shared by a master and its slaves. */
interface StartLoadLive {
    /** A waiting slave: given the master's source and loaded file, then [onReady] runs. */
    interface Slave {
        var source: StartLoadMasterSource?
        var file: File?
        val onReady: Runnable?
    }
}
