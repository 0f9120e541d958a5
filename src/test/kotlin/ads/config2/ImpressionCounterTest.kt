/*
 * Builds the ads config from JSON with the rewarded price ceiling on at show counts 2 and 4 and
 * the interstitial ceiling off. It then checks the ceiling ImpressionCounter returns as shows are
 * counted in SessionPrefs.
 */
package ads.config2

import ads.config.AdsConfigManagerImpl
import app.config.gsonDef
import app.storage.SessionPrefs
import com.lorrafen.ads.AdFormat
import config.ConfigDto
import config3.ConfigParser
import config3.ConfigRepository
import core.CoroutineScopeHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The price ceiling's rule: the configured ceiling of the highest show count the next show reaches, none while off. */
@RunWith(RobolectricTestRunner::class)
class ImpressionCounterTest {

    /**
     * Keys are show counts and values are the ceiling price that applies once that count is
     * reached.
     */
    private val json = """{"ads": {"enabled": 1,
        "rewarded": {"price_ceiling": {"enabled": 1, "price_ceiling": {"2": 0.5, "4": 1.2}}},
        "interstitial": {"price_ceiling": {"enabled": 0, "price_ceiling": {"1": 0.5}}}}}"""

    /**
     * The repository emits the parsed DTO, and the counter takes the config value that results.
     */
    private val config = runBlocking { gsonDef().fromJson(json, ConfigDto::class.java) }.let { dto ->
        AdsConfigManagerImpl(object : ConfigRepository {
            override fun setSourceTag(sourceTag: String?) = Unit
            override fun <T : Any> fetchConfig(configParser: ConfigParser<T>) = flow { emit(configParser.parse(dto)) }
            override fun fetchDeserialized(configDeserializer: com.lorrafen.lanvitec.config.ConfigDeserializer) = emptyFlow<bratazo.LanviTecConfigDto>()
            override val stateFlow = MutableStateFlow(Unit)
        }).config.value!!
    }

    private val counter = ImpressionCounter(config, SessionPrefs(RuntimeEnvironment.getApplication(), CoroutineScopeHolder()))

    @Test
    fun theCeilingFollowsTheShowsCountedAndIsNoneWhileOff() {
        // The first show is below the first count.
        assertNull(counter.getPrice(AdFormat.REWARDED))
        // After one show the next is the second, which reaches count 2, so the ceiling is 0.5.
        counter.onDisplayed(AdFormat.REWARDED)
        assertEquals(0.5, counter.getPrice(AdFormat.REWARDED)!!, 0.0)
        counter.onDisplayed(AdFormat.REWARDED)
        counter.onDisplayed(AdFormat.REWARDED)
        // After three shows the next is the fourth, which reaches count 4, so the ceiling is 1.2.
        assertEquals(1.2, counter.getPrice(AdFormat.REWARDED)!!, 0.0)

        counter.onShown(AdFormat.INTERSTITIAL)
        // The interstitial ceiling is off, so it gives no price even after a show.
        assertNull(counter.getPrice(AdFormat.INTERSTITIAL))
    }
}
