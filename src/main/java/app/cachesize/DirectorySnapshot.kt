/*
 * Recursively walks a file tree to total its bytes and collect a flat list of DirectoryEntry
 * records down to a maximum depth. Sizes always come from the whole tree. Entries are only created
 * at depths up to maxDepth and are kept only for items meeting the size limit. For maxDepth 1 from
 * a root, the list holds qualifying files and subdirectories one level down plus the root's own
 * entry.
 */
package app.cachesize

import java.io.File

data class DirectorySnapshot(
    val entries: ArrayList<DirectoryEntry>?,
    // current value of file size
    val size: Long,
    // last modification time of the file
    val date: Long,
) {

    companion object DirectoryScanner {

        fun create(
            file: File,
            fileName: String,
            depth: Int,
            maxDepth: Int,
            minFileSizeBytes: Long,
        ): DirectorySnapshot {
            // Deeper levels get null, which leaves the parent nothing to merge.
            val entries = if (depth <= maxDepth) ArrayList<DirectoryEntry>() else null
            var size = 0L
            var date = 0L
            if (file.isDirectory) {
                file.listFiles()?.forEach { child ->
                    val childDs = create(
                        file = child,
                        fileName = "$fileName/${child.name}",
                        depth = depth + 1,
                        maxDepth = maxDepth,
                        minFileSizeBytes = minFileSizeBytes,
                    )

                    // add current value of child file size
                    size += childDs.size
                    // save the max possible date of the directory
                    date = maxOf(date, childDs.date)

                    // keep child entries only below the max depth and for children over the size limit
                    if (depth < maxDepth && childDs.size > minFileSizeBytes) {
                        // Directories pass only when strictly above minFileSizeBytes, while files
                        // are listed at or above it.
                        childDs.entries?.let {
                            entries?.addAll(it)
                        }
                    }
                }

                // The directory's own entry follows its children's and uses the newest child
                // timestamp, while the returned snapshot reports the directory's own lastModified.
                if (depth <= maxDepth) {
                    entries?.add(
                        DirectoryEntry(
                            name = "$fileName/",
                            size = size,
                            date = date
                        )
                    )
                }
            } else if (file.isFile) {
                size = file.length()
                if (depth <= maxDepth && size >= minFileSizeBytes) {
                    entries?.add(
                        DirectoryEntry(
                            name = fileName,
                            size = size,
                            date = file.lastModified()
                        )
                    )
                }
            }

            return DirectorySnapshot(
                entries = entries,
                size = size,
                date = file.lastModified(),
            )
        }
    }
}
