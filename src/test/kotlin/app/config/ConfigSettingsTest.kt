/*
 * Checks that ConfigSettings keeps a received config body across app starts. The body is saved to
 * the named shared preferences together with its etag, but not as plain JSON. New instances
 * standing for a restart parse it back, and a config flow maps it through a caller's lambda. A
 * body that is not JSON triggers onFailure, yields NoChange and leaves nothing stored.
 */
package app.config

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigSettingsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val body = """{"core":{"time_session_relay":30},"rate":{"enabled":1,"start":3}}"""

    @Test
    fun receivedConfigIsSavedEncryptedAndServedAgainAfterRestart() = runBlocking {
        // onFailure rethrows, so any parse or save failure fails the test instead of being passed
        // over.
        val result = ConfigSettings(context).requestConfig(body, "etag-1", onFailure = { throw it })
        assertTrue(result.isChanged)

        val saved = context.getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", 0)
        // The stored value must not contain a key from the body, which shows it is not kept as the
        // plain JSON text.
        assertFalse(saved.getString("config", "")!!.contains("time_session_relay"))
        assertEquals("etag-1", saved.getString("config_etag", null))

        // A new instance stands for the next start of the app.
        val restored = ConfigSettings(context).getConfig()
        // "time_session_relay": 30 comes back as core.timeSessionRelaySec = 30, and rate.start as
        // 3.
        assertEquals(30, restored?.core?.timeSessionRelaySec)
        assertEquals(3, restored?.rate?.start)
        // The config flows read the saved, encrypted config through the callers' parsers.
        assertEquals(30, ConfigSettings(context).configFlow { it?.core?.timeSessionRelaySec ?: 0 }.first())
    }

    @Test
    fun aBodyThatIsNotAConfigIsReportedAndNothingIsSaved() = runBlocking {
        var failure: Throwable? = null
        val result = ConfigSettings(context).requestConfig("not json", onFailure = { failure = it })
        assertEquals(ConfigUpdateResult.NoChange, result)
        assertTrue(failure != null)
        // A fresh instance finding no config shows that the failed body wrote nothing.
        assertEquals(null, ConfigSettings(context).getConfig())
    }
}
