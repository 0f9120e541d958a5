/*
 * Walks one UnityPlayerActivity through WrapperAndroid's lifecycle hooks, then checks the deep
 * link, permission, language, status bar and target SDK calls of EasyUtils. OnCreate and
 * SetUnityMessageHandler run before start and resume, so the wrapper holds the activity and a
 * handler from the start. Permission answers come back as EPermissionRequestResult messages with a
 * JSON body, which are collected in received. tearDown clears UnityHandlerHolder.handler so the
 * handler does not outlive the test.
 */
package com.lorrafen.wrappers

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.core.view.WindowCompat
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityHandlerHolder
import com.unity3d.player.UnityPlayerActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EasyUtilsTest {
    /**
     * Each message is stored as its name, a space and its data; the permission check splits them
     * apart again on the first space.
     */
    private val received = mutableListOf<String>()

    @After
    fun tearDown() {
        UnityHandlerHolder.handler = null
    }

    @Test
    fun wrapperHandsTheActivityToTheDeeplinkAndPermissionListeners() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("game://level/3"))
        val controller = Robolectric.buildActivity(UnityPlayerActivity::class.java, intent).create()
        val activity = controller.get()
        // As the game's activity does in onCreate, before it starts.
        WrapperAndroid.OnCreate(activity, null)
        WrapperAndroid.SetUnityMessageHandler("{}", JavaMessageHandler { name, data -> received += "$name $data" })
        controller.start().resume()

        // The link comes from the data URI of the launch intent.
        assertEquals("game://level/3", EasyUtils.GetDeeplink())
        EasyUtils.ResetDeeplink()
        // ResetDeeplink clears the link to null, not to an empty string.
        assertNull(EasyUtils.GetDeeplink())
        // A new intent replaces the link without recreating the activity.
        WrapperAndroid.OnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse("game://shop")))
        assertEquals("game://shop", EasyUtils.GetDeeplink())

        // Granted: answered at once. Asked before and not granted: answered false without a prompt.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        EasyUtils.RequestPermission(Manifest.permission.CAMERA)
        // Writing true under the permission's name in the EasyUtils preferences is what marks
        // RECORD_AUDIO as already asked.
        activity.getSharedPreferences("[EasyUtils]", 0).edit().putBoolean(Manifest.permission.RECORD_AUDIO, true).apply()
        EasyUtils.RequestPermission(Manifest.permission.RECORD_AUDIO)
        // The looper is idled so that posted answers reach received before the list is filtered.
        ShadowLooper.idleMainLooper()
        val results = received.filter { it.startsWith("EPermissionRequestResult") }
            .map { JSONObject(it.substringAfter(' ')).let { j -> j.getString("permission") to j.getBoolean("result") } }
        // Answers follow the order of the requests: CAMERA true, then RECORD_AUDIO false.
        assertEquals(listOf(Manifest.permission.CAMERA to true, Manifest.permission.RECORD_AUDIO to false), results)

        val languages = JSONObject(EasyUtils.GetPreferredLanguages()).getJSONArray("Languages")
        // The first entry's Code is en under Robolectric's default locale.
        assertEquals("en", languages.getJSONObject(0).getString("Code"))

        // Dark icons on the colour asked for, on the UI thread.
        EasyUtils.SetStatusBarStyle(activity, true, 0xff102030.toInt())
        ShadowLooper.idleMainLooper()
        assertEquals(0xff102030.toInt(), activity.window.statusBarColor)
        // Passing true asks for dark icons, which the insets controller reports as a light status
        // bar appearance.
        assertEquals(true, WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
        assertEquals(34, EasyUtils.GetTargetSdk())
    }
}
