package app.cachesize

import java.io.File

/**
 * The bytes of all files under this directory (a plain file: its length; a missing path: 0).
 */
internal val File.dirSize: Long
    get() = walkBottomUp().filter { it.isFile }.sumOf { it.length() }
