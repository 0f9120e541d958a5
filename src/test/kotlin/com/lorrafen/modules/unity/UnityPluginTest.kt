/*
 * Checks UnityPlugin's init options and window calls. The logs flag sets the level of the log
 * bridge, messages reach the registered handler as a name followed by JSON data, and the status
 * bar calls toggle the fullscreen flag on the window of the resumed game activity.
 */
package com.lorrafen.modules.unity

import android.view.WindowManager
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityHandlerHolder
import com.lorrafen.unity.UnityLogBridge
import com.lorrafen.unity.UnityMessage
import com.unity3d.player.UnityPlayerActivity
import java.util.logging.Level
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UnityPluginTest {
    private val received = mutableListOf<String>()
    private val handler = JavaMessageHandler { name, data -> received += "$name $data" }

    @Test
    fun unityInitSwitchesLogsOnlyWhenAskedAndDeliversMessages() {
        UnityPlugin.UnityInit("{\"logs\":true}", handler)
        assertEquals(Level.ALL, UnityLogBridge.logHandler.level)
        // A missing logs key does not switch logging off; only an explicit false does.
        UnityPlugin.UnityInit("{}", handler)
        assertEquals(Level.ALL, UnityLogBridge.logHandler.level)
        UnityPlugin.UnityInit("{\"logs\":false}", handler)
        assertEquals(Level.OFF, UnityLogBridge.logHandler.level)

        // The params become the JSON data, so n = 1 arrives as {"n":1}.
        UnityMessage("EPing").apply { params["n"] = 1 }.send()
        // Delivery goes through the main looper, so the message arrives only once the looper is
        // idled.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("EPing {\"n\":1}"), received)
        // Clears the static handler so that later tests do not send messages into this list.
        UnityHandlerHolder.handler = null
    }

    @Test
    fun statusBarCallsChangeTheCurrentActivityWindow() {
        val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        UnityPlugin.HideStatusBar()
        // The window change is posted to the main thread and takes effect when the looper is
        // idled.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        UnityPlugin.ShowStatusBar()
        ShadowLooper.idleMainLooper()
        assertFalse(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
    }
}
