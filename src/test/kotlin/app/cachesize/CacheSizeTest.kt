package app.cachesize

import app.attribution.parse.AdAttributionConfigParser
import com.google.gson.Gson
import config.AnalyticsConfigDto
import config.ConfigDto
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** The cache-size report's rules: its config and the snapshot of the cache folders. */
class CacheSizeTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun snapshotListsBigEnoughEntriesDownToTheDepthAndSumsEverything() {
        val root = folder.newFolder("cache")
        File(root, "big.bin").writeBytes(ByteArray(2000))
        File(root, "tiny.txt").writeBytes(ByteArray(10))
        File(root, "UnityCache/deep").mkdirs()
        File(root, "UnityCache/deep/asset").writeBytes(ByteArray(5000))
        val snapshot = DirectorySnapshot.create(root, "cacheDir", depth = 0, maxDepth = 1, minFileSizeBytes = 1000)
        assertEquals(7010L, snapshot.size)
        // Depth 1 holds the big file and the UnityCache folder (with its total); deeper and tiny entries are left out.
        assertEquals(
            listOf("cacheDir/" to 7010L, "cacheDir/UnityCache/" to 5000L, "cacheDir/big.bin" to 2000L),
            snapshot.entries!!.sortedWith(EntryNameComparator()).map { it.name to it.size }
        )
    }

    @Test
    fun configFallsBackToDefaultsForMissingOrOutOfRangeValues() {
        val parser = AdAttributionConfigParser()
        val defaults = parser.parse(null)
        assertTrue(defaults.isEnabled)
        assertEquals(1500L, defaults.thresholdMb)
        assertEquals(5, defaults.interval)
        val dto = Gson().fromJson("{}", ConfigDto::class.java).copy(
            analytics = AnalyticsConfigDto(cacheSizeEventConfig = AnalyticsConfigDto.CacheSizeEventConfigDto(0, 200, 2, -1, 3))
        )
        val parsed = parser.parse(dto)
        assertFalse(parsed.isEnabled)
        assertEquals(200L, parsed.thresholdMb)
        assertEquals(2, parsed.snapshotDepth)
        assertEquals(1000L, parsed.minSnapshotFileSizeBytes)
        assertEquals(5, parsed.interval)
    }
}
