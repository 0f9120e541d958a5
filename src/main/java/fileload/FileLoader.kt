/*
 * Loader contract with a listener, for finished files, that a lambda can implement.
 */
package fileload

import java.io.File

/** Loads a file; its [Listener] is told the file once loaded. */
interface FileLoader {
    fun interface Listener {
        fun onFileLoaded(file: File)
    }
}
