/*
 * Static lifecycle entry points that fan each event out to a set of ActivityListener instances.
 * The first OnCreate fills that set with EasyUtils and DeeplinkActivityListener.
 * SetUnityMessageHandler stores Unity's message handler in UnityHandlerHolder and ensures the
 * Handler that EasyUtils and ZendeskUtils post results to exists.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Keep;

import com.lorrafen.modules.unity.UnityPlugin;
import com.lorrafen.unity.JavaMessageHandler;
import com.lorrafen.unity.UnityHandlerHolder;

import java.util.HashSet;
import java.util.Iterator;

@Keep
public class WrapperAndroid {
    public static final String EMPTY_JSON = "{}";
    public static final String EMPTY_STRING = "";
    public static final String TAG = "[wrapper]";
    private static boolean _isInitialized = false;
    /**
     * HashSet gives no fixed order among the listeners. Until the first OnCreate runs Initialize,
     * the set is empty and the other callbacks do nothing.
     */
    private static HashSet<ActivityListener> _listeners = new HashSet<>();

    private static void Initialize() {
        if (_isInitialized) {
            return;
        }
        _isInitialized = true;
        _listeners.add(new EasyUtils());
        _listeners.add(new DeeplinkActivityListener());
    }

    public static void OnCreate(Activity activity, Bundle bundle) {
        Initialize();
        Iterator<ActivityListener> it = _listeners.iterator();
        while (it.hasNext()) {
            it.next().OnCreate(activity, bundle);
        }
    }

    public static void OnNewIntent(Activity activity, Intent intent) {
        Iterator<ActivityListener> it = _listeners.iterator();
        while (it.hasNext()) {
            it.next().OnNewIntent(activity, intent);
        }
    }

    public static void OnPause(Activity activity) {
        Iterator<ActivityListener> it = _listeners.iterator();
        while (it.hasNext()) {
            it.next().OnPause(activity);
        }
    }

    public static void OnResume(Activity activity) {
        Iterator<ActivityListener> it = _listeners.iterator();
        while (it.hasNext()) {
            it.next().OnResume(activity);
        }
    }

    @Keep
    public static void SetUnityMessageHandler(String name, JavaMessageHandler javaMessageHandler) {
        UnityHandlerHolder.messageHandler = javaMessageHandler;
        if (UnityHandlerHolder.handler == null) {
            // new Handler() binds to the calling thread's Looper and throws if that thread has
            // none. The Handler is created once and kept across later calls, while messageHandler
            // is replaced each time.
            UnityHandlerHolder.handler = new Handler();
        }
        UnityPlugin.UnityInit(name, javaMessageHandler);
    }
}
