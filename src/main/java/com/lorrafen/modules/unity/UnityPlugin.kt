/*
 * Static entry points called from Unity code. They report stream and feature info, toggle the
 * status bar on the main thread, and read audio state through the current activity. UnityInit
 * stores the callback and Handler that other plugins use to send messages back to Unity.
 */
package com.lorrafen.modules.unity

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import com.lorrafen.unity.UnityActivityProvider
import com.lorrafen.unity.ConsentMap
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityHandlerHolder
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.logging.Level
import modulelog.LogSettings
import statusbar.StatusBarHide
import statusbar.StatusBarShow

/**
 * Native plugin for Unity.
 */
object UnityPlugin {
    @JvmStatic
    fun GetModuleStream() = "main"

    @JvmStatic
    fun GetModuleVersion() = "5.2.0"

    @JvmStatic
    fun GetFeatures(): Array<String> = emptyArray()

    @JvmStatic
    fun HideStatusBar() {
        // subscribeOn runs the action on the main thread, so this may be called from any thread,
        // and it returns before the bar changes.
        Completable.fromAction(StatusBarHide())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    @JvmStatic
    fun ShowStatusBar() {
        Completable.fromAction(StatusBarShow())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    @JvmStatic
    fun UnityInit(params: String, handler: JavaMessageHandler) {
        // Only a present logs key changes the level: true enables every level, false turns logging
        // off, and an absent key keeps the current level.
        ConsentMap.parse(params, "couldn't parse init params").apply {
            if (has("logs")) {
                val isEnabled = getBoolean("logs")
                LogSettings.setLevel(if (isEnabled) Level.ALL else Level.OFF)
            }
        }

        UnityHandlerHolder.messageHandler = handler
        // The no-argument Handler binds to the calling thread's Looper, so the first call needs a
        // Looper thread. Later calls keep that Handler and only replace the callback.
        if (UnityHandlerHolder.handler == null) {
            UnityHandlerHolder.handler = Handler()
        }
    }

    @JvmStatic
    fun getStreamVolume(streamType: Int): Int {
        // Returns -1 when no activity is current.
        val audioManager = UnityActivityProvider.getCurrentActivity()?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        return audioManager?.getStreamVolume(streamType) ?: defaultValue
    }

    @JvmStatic
    fun isStreamMute(streamType: Int): Boolean {
        val audioManager = UnityActivityProvider.getCurrentActivity()?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        return audioManager?.isStreamMute(streamType) ?: false
    }

    private const val defaultValue = -1
}
