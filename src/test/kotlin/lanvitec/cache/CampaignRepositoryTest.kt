/*
 * Exercises the cross-promo campaign cache against a MockWebServer that answers every path with a
 * body naming it. Three flows are covered: the repository caching a rewarded campaign's assets
 * until it becomes showable, the frequency cap comparing a stored cache-error count with the
 * config, and the rewarded selector walking campaigns in consecutive rounds. setUp initialises
 * modules and identification and gives the shadowed ConnectivityManager a validated internet
 * connection. It then creates the storage and consent store that the filters share, and each test
 * builds its own repository.
 */
package lanvitec.cache

import adid.IdentificationHub
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.cache.CacheFileProvider
import app.cache.CacheStateRepositoryImpl
import app.cache.command.CacheCommand
import app.lanvitec.campaign.RewardedImpressionStore
import app.wrapper.ComponentHolder
import cache.CacheCampaignProcessor
import cache.clear.ClearCacheProcessor
import campaign.CampaignType
import campaign.PlayableCampaignInfoImpl
import campaign.RewardedPlayableCampaignInfo
import campaign.filter.AppNotInstalledFilter
import campaign.filter.EnabledStateFilter
import campaign.filter.FrequencyCapFilter
import campaign.filter.ImpressionLimitFilter
import cache2.CacheConfig
import common.flags.ConfigValue
import connection.ConnectionManager
import consent.model.ConsentStore
import device.orientation.ConfigProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lanvitec.cache.utils.CacheDirProviderImpl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import privatra.PlacementConfig
import privatra.RewardedPlacementConfig
import restore.RestoreCacheStateProcessor
import storage.CacheStorage
import web.LanviTecRequestManager

@RunWith(RobolectricTestRunner::class)
class CampaignRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every request succeeds, whatever its path, so any asset URL of any campaign can be
     * downloaded.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("asset ${request.path}")
        }
    }
    private lateinit var storage: CacheStorage
    private lateinit var store: ConsentStore

    @Before
    fun setUp() {
        modules.ModulesLoader.init(app) // analytics reads the session of the lifecycle module
        IdentificationHub.getOrCreate(app)
        // The active network gets the internet and validated capabilities so code that checks
        // connectivity treats the device as online.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // The same storage backs the consent store and the filters; the frequency test writes an
        // error count straight into its preferences.
        storage = CacheStorage(app)
        store = ConsentStore(storage, ComponentHolder(storage))
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * All URLs point at the mock server under "/<id>/"; index.html is both the main URL and one of
     * the common assets. Going by the portrait assertion, the last two lists hold a landscape
     * image (l.png) and a portrait image (p.png).
     */
    private fun rewarded(id: String) = RewardedPlayableCampaignInfo(
        PlayableCampaignInfoImpl(
            id, null, "com.example.$id", "https://t.example.com/c", "https://t.example.com/i", CampaignType.REWARDED,
            server.url("/$id/index.html").toString(), emptyMap(), arrayListOf(server.url("/$id/a.js").toString(), server.url("/$id/index.html").toString()),
            listOf(server.url("/$id/l.png").toString()), listOf(server.url("/$id/p.png").toString())
        )
    )

    /**
     * One ConnectionManager and one cache-state repository are shared by the cache, clear and
     * restore processors, so they all see the same cache states.
     */
    private fun repository(): CampaignRepository {
        val connection = ConnectionManager(app)
        val states = CacheStateRepositoryImpl(LanviTecRequestManager(connection), CacheFileProvider(CacheDirProviderImpl(app)))
        return CampaignRepository(
            store, states,
            CacheCampaignProcessor(states, ConfigProvider(app), store, connection),
            ClearCacheProcessor(AppNotInstalledFilter(app), ImpressionLimitFilter(storage), states, store),
            RestoreCacheStateProcessor(states)
        )
    }

    @Test
    fun aCampaignBecomesShowableOnceItsCommonAndPortraitAssetsAreCached() = runBlocking {
        val repository = repository()
        val enabled = EnabledStateFilter(repository)
        val campaign = rewarded("r1")
        // Before anything is cached, the enabled-state filter rejects the campaign.
        assertFalse(enabled.accept(campaign))

        repository.processTask(CacheCommand.Cache(campaign))
        // Polls every 20 ms for the campaign's cache state to become complete; withTimeout throws
        // after 10 s and fails the test.
        withTimeout(10_000) { while (repository.cacheStates["r1"]?.isComplete != true) delay(20) }

        assertTrue(enabled.accept(campaign))
        // Takes exactly as many recorded requests as the server counted; the set comparison below
        // ignores order and any repeated path such as index.html.
        val paths = List(server.requestCount) { server.takeRequest().path }
        // The device is in portrait: the landscape asset is not fetched.
        assertEquals(setOf("/r1/a.js", "/r1/index.html", "/r1/p.png"), paths.toSet())
    }

    @Test
    fun frequencyCapSkipsACampaignWhoseCacheFailedTooOften() {
        val cap = FrequencyCapFilter(store)
        // The stored error count for campaign "r2" is 3.
        storage.preferences.edit().putInt("cross_promo_r2_error_count", 3).commit()
        assertTrue(cap.accept(rewarded("r2"))) // no cap in the config
        // With the second value at 3, the count of 3 reaches the cap and the campaign is rejected;
        // raised to 4 it is accepted again.
        store.state = CacheConfig(ConfigValue(true, 5), ConfigValue(true, 3))
        assertFalse(cap.accept(rewarded("r2")))
        store.state = CacheConfig(ConfigValue(true, 5), ConfigValue(true, 4))
        assertTrue(cap.accept(rewarded("r2")))
    }

    @Test
    fun consecutiveRewardedCampaignsAreEachShownOncePerRound() {
        // The selector applies, in the given order, the not-installed, enabled-state and
        // frequency-cap filters; "[Rewarded]" is passed as it stands.
        val selector = RewardedImpressionStore(
            storage, "[Rewarded]", AppNotInstalledFilter(app), EnabledStateFilter(repository()), FrequencyCapFilter(store)
        )
        val a = rewarded("a")
        val b = rewarded("b")
        // In CONSECUTIVE mode the order of the list, a then b, is the order of selection.
        selector.campaignList = RewardedPlacementConfig(true, PlacementConfig.SelectionMode.CONSECUTIVE, listOf(a, b))
        // Nothing is cached yet: nothing to show, but the first in line is cached first.
        assertEquals(null, selector.selectCampaignToShow(1))
        assertEquals(a, selector.selectCampaignToCache(1))
        // Marking a as shown moves the next cache pick to b.
        selector.markShown(a, 1)
        assertEquals(b, selector.selectCampaignToCache(1))
        selector.markShown(b, 1)
        // Everyone was shown: a new round starts with the first.
        assertEquals(a, selector.selectCampaignToCache(1))
    }
}
