/*
 * Runs the campaign cache repository against a MockWebServer whose queued bodies are served in
 * request order. Each test builds several repositories over the same app cache directory, so
 * anything a later repository sees must have been written to disk by an earlier one. The first
 * test caches a campaign's common and portrait parts, reopens the state, reads a file back and
 * removes the campaign. The second deletes one part's file and checks that restore drops only that
 * part.
 */
package app.cache

import adid.IdentificationHub
import testing.onValidatedNetwork
import android.net.NetworkCapabilities
import app.campaign.cache.CachePart
import app.campaign.cache.PortraitPart
import cache.CacheResult
import connection.ConnectionManager
import kotlinx.coroutines.runBlocking
import lanvitec.cache.utils.CacheDirProviderImpl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import web.LanviTecRequestManager

@RunWith(RobolectricTestRunner::class)
class CampaignCacheTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        IdentificationHub.getOrCreate(app) // the shared HTTP client carries its ids
        onValidatedNetwork()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * A new repository has no memory of earlier ones; everything it knows comes from the files
     * under the app's cache directory.
     */
    private fun repository() = CacheStateRepositoryImpl(
        LanviTecRequestManager(ConnectionManager(app)),
        CacheFileProvider(CacheDirProviderImpl(app))
    )

    private fun url(path: String) = server.url(path).toString()

    @Test
    fun campaignAssetsAreDownloadedAndTheirStateSurvivesARestart() = runBlocking {
        // The first queued body is the one read back for /index.html below, so the first request
        // the repository makes must be for that URL.
        server.enqueue(MockResponse().setBody("<html>play</html>"))
        server.enqueue(MockResponse().setBody("png-bytes"))
        server.enqueue(MockResponse().setBody("portrait-video"))
        val repo = repository()

        val common = repo.cacheCampaignPart("c1", CachePart.CommonPart, listOf(url("/index.html"), url("/icon.png")))
        assertEquals(CacheResult.Success, common)
        // With only the common part cached the state is not complete; it becomes complete only
        // once the portrait part is cached too.
        assertFalse(repo.loadCampaignCacheState("c1").isComplete)
        assertEquals(CacheResult.Success, repo.cacheCampaignPart("c1", PortraitPart, listOf(url("/p.mp4"))))

        // A new repository reads state.json from disk.
        val again = repository()
        val state = again.loadCampaignCacheState("c1")
        assertTrue(state.isComplete)
        // The state maps each source URL to a stored file name, and the file is found by that name
        // under the campaign's common part, not by the URL.
        val name = state.commonResources!!.content.getValue(url("/index.html"))
        assertEquals("<html>play</html>", again.fileProvider.getCachedFile("c1", CachePart.CommonPart, name).readText())
        assertEquals(setOf("c1"), again.getCachedCampaigns())

        again.removeCampaignCache("c1")
        // A third repository checks that the removal reached disk and is not only held in `again`.
        assertEquals(emptySet<String>(), repository().getCachedCampaigns())
    }

    @Test
    fun restoreDropsAPartWhoseFileIsGoneAndKeepsTheOthers() = runBlocking {
        server.enqueue(MockResponse().setBody("common"))
        server.enqueue(MockResponse().setBody("portrait"))
        val repo = repository()
        repo.cacheCampaignPart("c2", CachePart.CommonPart, listOf(url("/a")))
        repo.cacheCampaignPart("c2", PortraitPart, listOf(url("/b")))
        val portrait = repo.loadCampaignCacheState("c2").portraitResources!!
        // Deleting the file without updating the state creates the mismatch that restore must
        // repair; single() also asserts that the part holds exactly one file.
        repo.fileProvider.getCachedFile("c2", PortraitPart, portrait.content.values.single()).delete()

        repo.restoreCampaignCacheState("c2")

        // The state is read through a fresh repository so the check sees what restore wrote to
        // disk.
        val state = repository().loadCampaignCacheState("c2")
        assertNull(state.portraitResources)
        assertTrue(state.commonResources != null)
        // Restore also deletes the dropped part's cache file, not just its entry in the state.
        assertFalse(repo.fileProvider.getCampaignCacheFile("c2", PortraitPart).exists())
    }
}
