/*
 * Checks the static device helpers that the game calls: the conversion from points to pixels, the
 * RAM and CPU readings, the AppUtils id lookup when no id was ever given, and an ANR helper that
 * holds the main thread for a given number of seconds.
 */
package com.lorrafen.edm

import adid.IdentificationHub
import com.lorrafen.core.CoreUnityUtils
import com.unity3d.player.UnityPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowOs
import android.system.OsConstants
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EdmUtilsTest {

    @Test
    fun deviceStaticsAnswerFromTheGameActivity() {
        val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        val density = activity.resources.displayMetrics.density

        // With a density of 1.5, for example, 10 points give 15 pixels; toInt drops any fraction.
        assertEquals((10 * density).toInt(), CoreUnityUtils.PointsToPixels(10))
        // Only the shape is checked: two whole numbers joined by a slash.
        assertTrue(RamUtils.getRamUsage().matches(Regex("\\d+/\\d+")))
        // Adjust never gave an id: the one-second wait ends in null, not in a hang or a throw.
        IdentificationHub.getOrCreate(activity.application)
        assertNull(AppUtils.GetAdjustId())
        // A device with four cores (Robolectric's sysconf knows none).
        ShadowOs.setSysconfValue(OsConstants._SC_NPROCESSORS_CONF, 4)
        assertTrue(CpuUtils.getCpuUsage() in 0..100)
    }

    @Test
    fun anrHoldsTheMainThreadForTheSecondsAsked() {
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // The block runs only once the main looper is idled. Idling for 300 ms of looper time
        // still takes at least 1000 ms of wall time, because the posted work holds the thread for
        // one second.
        CrashlyticsUtils.Anr(1)
        val start = System.currentTimeMillis()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertTrue(System.currentTimeMillis() - start >= 1000)
    }
}
