package com.lorrafen.unity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import com.lorrafen.ads.AdsManager
import com.lorrafen.modules.ModulesInitializer
import com.lorrafen.template.TemplateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.onValidatedNetwork
import testing.waitUntil

/** UnityUtils as the game's scripts call it once the game's activity is up. */
@RunWith(RobolectricTestRunner::class)
class UnityUtilsTest {

    @Test
    fun barColoursComeAndGoDeepLinkIsReadOnceAndSettingsOpenTheAppsPage() {
        onValidatedNetwork()
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        info.applicationInfo!!.metaData = Bundle().apply {
            putString("zendesk_url", "https://support.invalid"); putString("zendesk_app_id", "app"); putString("zendesk_oauth_client_id", "client")
        }
        shadowOf(app.packageManager).installPackage(info)
        Robolectric.buildContentProvider(ModulesInitializer::class.java).create()
        AdsManager.INSTANCE.getOrCreate(app)
        val game = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        val statusBar = game.window.statusBarColor

        UnityUtils.SetStatusBarColor(intArrayOf(10, 20, 30))
        UnityUtils.SetNavBarColor(intArrayOf(40, 50, 60))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(Color.rgb(10, 20, 30), Color.rgb(40, 50, 60)), listOf(game.window.statusBarColor, game.window.navigationBarColor))
        UnityUtils.SetStatusBarDefaultColor()
        ShadowLooper.idleMainLooper()
        assertEquals(statusBar, game.window.statusBarColor)

        UnityUtils.deepLink = "lorrafen://open"
        assertEquals(listOf("lorrafen://open", ""), listOf(UnityUtils.GetDeepLink(), UnityUtils.GetDeepLink()))
        assertFalse(UnityUtils.IsReadPermissionGranted())
        UnityUtils.SetAppScreen("shop")
        // A C# exception goes to the crash reporter, on its worker.
        val fromGame = RuntimeException("from C#")
        UnityUtils.LogUnityException(fromGame)
        waitUntil("the exception is recorded") { fromGame in mq.c_2.a().a.recorded }

        UnityUtils.RequestSettings()
        val settings: Intent = shadowOf(game).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${app.packageName}", settings.action to settings.dataString)
    }
}
