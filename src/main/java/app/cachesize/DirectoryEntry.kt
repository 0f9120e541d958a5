/*
 * Name, byte size and timestamp of one snapshot entry.
 */
package app.cachesize

import zr.c_2

data class DirectoryEntry(
    @c_2("name")
    val name: String,
    @c_2("size")
    val size: Long,
    @c_2("date")
    val date: Long,
)
