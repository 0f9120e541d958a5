/*
 * Measures the app's storage directories and sends an ad_cache_size analytics event when their
 * total reaches the configured megabyte threshold. The total sums dirSize over every directory
 * CacheDirectories lists. An optional JSON snapshot is built from DirectorySnapshot entries sorted
 * with EntryNameComparator. The size of any existing UnityCache folders is sent as a separate
 * parameter. Below the threshold nothing is sent.
 */
package app.cachesize

import app.cache.events.CacheSizeEventConfig
import com.lorrafen.analytics.event.AnalyticsEvent
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import java.io.File
import java.util.logging.Level
import app.analytics10.Logging

class CacheSizeReporter(
    private val tracker: CacheSizeTracker,
) {

    suspend fun report(config: CacheSizeEventConfig) {
        val dirs = tracker.cacheDirs
        val cacheDirsSize = dirs.listCacheDirs().map { (_, dir) ->
            dir.dirSize
        }.sum()

        val log = Logging.cacheSize
        if (log.enabled) {
            log.logger.log(Level.FINE, "[CacheSizeTracker] cache size calculated: $cacheDirsSize bytes")
        }

        // Integer division floors to whole mebibytes, so 1,572,864 bytes counts as 1 and anything
        // under 1,048,576 bytes counts as 0.
        val cacheDirsSizeMb = cacheDirsSize / (1024 * 1024)
        if (cacheDirsSizeMb >= config.thresholdMb) {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[CacheSizeTracker] cache size exceeds threshold: creating snapshot")
            }

            // A depth of zero or less skips the scan, leaving snapshot null so the event carries
            // no file_system_state value.
            val snapshot = if (config.snapshotDepth > 0) {
                val gson = GsonBuilder().create()
                JsonArray().apply {
                    // Entries are sorted within each root only, so the array stays grouped by root
                    // in the map's insertion order.
                    dirs.listCacheDirs().forEach { (name, file) ->
                        val ds = DirectorySnapshot.create(
                            file = file,
                            fileName = name,
                            depth = 0,
                            maxDepth = config.snapshotDepth,
                            minFileSizeBytes = config.minSnapshotFileSizeBytes
                        )
                        // Roots holding no bytes contribute nothing, not even their own directory
                        // entry.
                        if (ds.size > 0) {
                            ds.entries
                                ?.sortedWith(EntryNameComparator())
                                ?.forEach {
                                    add(gson.toJsonTree(it))
                                }
                        }
                    }
                }
            } else {
                null
            }?.toString()

            val unityLibraries = buildMap {
                // Unity folders are looked for inside the internal cache dir and each external
                // files dir, and missing ones are dropped before summing.
                put("unityCacheDir", File(dirs.context.cacheDir, "UnityCache"))
                putAll(
                    dirs.context.getExternalFilesDirs(null)
                        .mapIndexed { index, dir -> "externalUnityCacheDir_$index" to File(dir, "UnityCache") }
                )
            }.filter { it.value.exists() }

            val unityCacheSize = unityLibraries.map { (_, dir) ->
                dir.dirSize
            }.sum()

            AnalyticsEvent.Builder("ad_cache_size").apply {
                params.putLong("cache_size", cacheDirsSize)
                params.putLong("unity_size", unityCacheSize)
                snapshot?.let {
                    put(it, "file_system_state")
                }
            }.build().let {
                AnalyticsEvent.Tracker.track(it, tracker.analytics.analytics)
            }
        }
    }
}
