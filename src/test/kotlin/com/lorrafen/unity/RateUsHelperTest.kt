/*
 * Exercises RateUsHelper's store-page and review calls against a Robolectric UnityPlayerActivity.
 * Neither call is handed the activity, yet the intents they start are read from that activity's
 * shadow.
 */
package com.lorrafen.unity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.unity3d.player.UnityPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RateUsHelperTest {
    /**
     * Set up to the resumed state in the field initializer, so it exists before each test calls
     * the helper.
     */
    private val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()

    @Test
    fun storePageOpensInTheStoreAppElseOnTheWeb() {
        // Default Robolectric resolution accepts any intent, so the first call's market-scheme
        // intent is started as is.
        RateUsHelper.OpenAppInPlayStore("com.game")
        assertEquals("market://details?id=com.game", shadowOf(activity).nextStartedActivity.dataString)

        // Nothing handles market:// (no Play Store), a browser handles the web page.
        shadowOf(activity.application).checkActivities(true)
        val web = "https://play.google.com/store/apps/details?id=com.game"
        // Only this exact VIEW intent resolves, so after checkActivities(true) the market-scheme
        // start fails and the helper falls back to this web address.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        RateUsHelper.OpenAppInPlayStore("com.game")
        assertEquals(web, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun reviewWithoutThePlayStoreEndsQuietly() {
        RateUsHelper.ShowRateUsDialog()
        // The review flow is posted to the main looper, so the looper is idled before the test
        // checks that nothing started.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
        // Only a substring of the PlayCore log message is matched, so other wording around it does
        // not fail the test.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "Play Store app is either not installed" in it.msg })
    }
}
