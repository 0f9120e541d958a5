/*
 * Static helpers called from Unity that report device facts (scale, dark mode, install time,
 * locales, target SDK, status-bar height), style the status bar and request runtime permissions.
 * The class is also an ActivityListener: its OnCreate captures the Unity activity and registers
 * the permission launcher. Permission outcomes are reported through SendPermissionRequestResult,
 * which marks the permission in a private preferences file and posts a JSON message through
 * UnityHandlerHolder.handler. RequestPermission can only show a system prompt after OnCreate has
 * run, because launcher stays null until then.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.p_2;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.compose.ui.graphics.m_2;
import androidx.compose.ui.graphics.n_2;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.lorrafen.unity.UnityHandlerHolder;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import app.storage2.i_2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@Keep
public class EasyUtils implements ActivityListener {
    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    private static final int TIRAMISU = 33;
    private static final String _PermissionChannel = "request_permission_channel";
    public static final String _Tag = "[EasyUtils]";
    /**
     * Set only by OnCreate for the Unity activity, and only when it is a ComponentActivity. While
     * it is null, RequestPermission reports denial without prompting.
     */
    private static ActivityResultLauncher<String> launcher = null;
    /**
     * Gates every Log.d call in this class.
     */
    private static boolean _isLogs = false;
    /**
     * Cached Unity activity. OnCreate sets it; otherwise GetActivity fills it from
     * UnityPlayer.currentActivity on first use.
     */
    private static Activity _unityActivity = null;
    /**
     * Permission named by the latest RequestPermission call. The launcher callback carries no
     * permission name, so its result is reported under this value; a request still pending when
     * another starts is reported under the newer name.
     */
    private static String _requestedPermission = null;

    public static void Anr(int delaySeconds) {
        // nextInt(30) gives 0 to 29 and Math.max raises anything below 5 to 5, so max lies in 5 to
        // 29 (a draw of 3 becomes 5, a draw of 17 stays 17). It is passed to i_2 in the chain
        // built from delaySeconds.
        final int max = Math.max(new Random().nextInt(30), 5);
        gy.b.k(delaySeconds, TimeUnit.SECONDS).g(hy.a_2.a()).f(new i_2(max)).h();
    }

    /**
     * Once cached, the activity is not refreshed from UnityPlayer.currentActivity. A null
     * currentActivity leaves the cache empty, and the caller gets null.
     */
    private static Activity GetActivity() {
        if (_unityActivity == null) {
            _unityActivity = UnityPlayer.currentActivity;
        }
        return _unityActivity;
    }

    private static Context GetContext() {
        return GetActivity().getApplicationContext();
    }

    @Keep
    public static String GetDeeplink() {
        return DeeplinkActivityListener.GetDeeplink();
    }

    @Keep
    public static float GetDeviceScale() {
        return GetActivity().getResources().getDisplayMetrics().density;
    }

    @Keep
    public static long GetInstallDate() {
        // Returns firstInstallTime in milliseconds since the epoch, or -1 if the package manager
        // cannot find this app's own package.
        Context context = GetContext();
        try {
            return GetContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }

    @Keep
    public static boolean GetIsDarkMode() {
        // Masks uiMode with the night-mode bits (48) and compares the result with the night-yes
        // value (32); a day or undefined mode gives false.
        return (GetContext().getResources().getConfiguration().uiMode & 48) == 32;
    }

    @Keep
    public static String GetLaunchParameters() {
        int ignored = NoOpActivityListener.ZERO;
        return WrapperAndroid.EMPTY_JSON;
    }

    @Keep
    public static String GetPreferredLanguages() {
        LocaleListCompat locales = ConfigurationCompat.getLocales(GetContext().getResources().getConfiguration());
        Object[] languages = new Object[locales.size()];
        for (int i = 0; i < locales.size(); i++) {
            Locale locale = locales.get(i);
            HashMap hashMap = new HashMap();
            hashMap.put("Code", locale.getLanguage());
            hashMap.put("Country", locale.getCountry());
            hashMap.put("Script", locale.getScript());
            hashMap.put("Variant", locale.getVariant());
            languages[i] = hashMap;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("Languages", languages);
        return new Gson().toJson(hashMap);
    }

    @Keep
    public static String GetPreferredLanguagesObsolete() {
        return ConfigurationCompat.getLocales(GetContext().getResources().getConfiguration()).toLanguageTags();
    }

    public static int GetStatusBarHeight() {
        // Reads the platform dimension by name from UnityPlayer.currentActivity rather than the
        // cache. The size is in pixels, and 0 is returned when the resource id is not found.
        int identifier = UnityPlayer.currentActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return UnityPlayer.currentActivity.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    @Keep
    public static int GetTargetSdk() {
        return GetContext().getApplicationInfo().targetSdkVersion;
    }

    public static boolean IsEmojiSafe() {
        return true;
    }

    @Keep
    public static boolean IsNotificationPermissionGranted() {
        // Below Android 13 notifications need no runtime permission, so true is returned without a
        // check; from 13 on, the POST_NOTIFICATIONS grant decides.
        if (Build.VERSION.SDK_INT < 33) {
            if (_isLogs) {
                Log.d("[EasyUtils]", "IsNotificationPermissionGranted: android<13 return true");
            }
            return true;
        } else if (Build.VERSION.SDK_INT >= 33) {
            boolean isPermissionGranted = IsPermissionGranted(POST_NOTIFICATIONS);
            if (_isLogs) {
                Log.d("[EasyUtils]", "IsNotificationPermissionGranted: " + isPermissionGranted);
            }
            return isPermissionGranted;
        } else {
            NotificationManager notificationManager = (NotificationManager) GetActivity().getSystemService("notification");
            if (notificationManager != null) {
                if (_isLogs) {
                    Log.d("[EasyUtils]", "IsNotificationPermissionGranted: true");
                }
                return true;
            }
            if (_isLogs) {
                Log.d("[EasyUtils]", "IsNotificationPermissionGranted: no NotificationManager");
            }
            return false;
        }
    }

    @Keep
    public static boolean IsPermissionGranted(String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED; every other answer gives false.
        if (GetContext().checkSelfPermission(permission) == 0) {
            return true;
        }
        return false;
    }

    @Keep
    public static void RequestNotificationPermission() {
        int targetSdk = GetTargetSdk();
        int deviceSdk = Build.VERSION.SDK_INT;
        if (_isLogs) {
            Log.d("[EasyUtils]", "TargetSdk: " + targetSdk + "DeviceSdk: " + deviceSdk);
        }
        // There are three paths. A device below 13 reports granted at once. A device on 13 or
        // later with a target of 13 or later goes through RequestPermission. A device on 13 or
        // later with an older target takes the channel route, which sends no result at all when no
        // NotificationManager is available.
        if (deviceSdk < 33) {
            if (_isLogs) {
                Log.d("[EasyUtils]", "RequestNotificationPermission: android<13 return true");
            }
            SendPermissionRequestResult(POST_NOTIFICATIONS, true);
        } else if (targetSdk >= 33) {
            if (_isLogs) {
                Log.d("[EasyUtils]", "RequestNotificationPermission: android 13 target sdk");
            }
            RequestPermission(POST_NOTIFICATIONS);
        } else {
            if (_isLogs) {
                Log.d("[EasyUtils]", "RequestNotificationPermission: android 12 target sdk");
            }
            NotificationManager notificationManager = (NotificationManager) UnityPlayer.currentActivity.getSystemService("notification");
            if (notificationManager != null) {
                // Creating a channel makes the system show the permission prompt for older target SDKs
                notificationManager.createNotificationChannel(n_2.b());
                m_2.g(notificationManager);
                if (_isLogs) {
                    Log.d("[EasyUtils]", "RequestNotificationPermission: create and delete channel");
                }
                SendPermissionRequestResult(POST_NOTIFICATIONS, true);
            } else if (_isLogs) {
                Log.d("[EasyUtils]", "RequestNotificationPermission: no NotificationManager");
            }
        }
    }

    @Keep
    public static void RequestPermission(String permission) {
        // Stored before any branch, because every branch reports through the overload that reads
        // it.
        _requestedPermission = permission;
        // Checks run in order: current grant, then the preference flag that
        // SendPermissionRequestResult writes for every reported outcome, then the launcher. So
        // after one reported result, a permission that is still not granted is answered false
        // without showing the prompt again.
        if (IsPermissionGranted(permission)) {
            if (_isLogs) {
                Log.d("[EasyUtils]", "RequestPermission: already granted");
            }
            SendPermissionRequestResult(true);
        } else if (GetActivity().getSharedPreferences("[EasyUtils]", 0).getBoolean(permission, false)) {
            if (_isLogs) {
                Log.d("[EasyUtils]", "RequestPermission: already declined");
            }
            SendPermissionRequestResult(false);
        } else if (launcher != null) {
            if (_isLogs) {
                Log.d("[EasyUtils]", "RequestPermission: show request");
            }
            launcher.launch(permission);
        } else {
            if (_isLogs) {
                Log.d("[EasyUtils]", "RequestPermission: no launcher");
            }
            SendPermissionRequestResult(false);
        }
    }

    @Keep
    public static void ResetDeeplink() {
        DeeplinkActivityListener.ResetDeeplink();
    }

    private static void SendPermissionRequestResult(boolean granted) {
        SendPermissionRequestResult(_requestedPermission, granted);
    }

    @Keep
    public static void SetStatusBarStyle(boolean lightContent) {
        // lightContent asks for light icons, so it is inverted into the lightStatusBars flag,
        // which means dark icons. Color 0 makes the bar transparent.
        SetStatusBarStyle(UnityPlayer.currentActivity, !lightContent, 0);
    }

    /**
     * Target of the method reference registered as the launcher callback in OnCreate; it receives
     * the system's grant result.
     */
    public static void handlePermissionResult(Boolean granted) {
        onPermissionResult(granted);
    }

    private static void onPermissionResult(Boolean granted) {
        SendPermissionRequestResult(granted.booleanValue());
    }

    @Override // com.lorrafen.wrappers.ActivityListener
    public void OnCreate(Activity activity, Bundle bundle) {
        // Only the Unity activity is tracked; other activities passing through WrapperAndroid are
        // ignored.
        if (activity == UnityPlayer.currentActivity) {
            _unityActivity = activity;
            if (activity instanceof ComponentActivity) {
                // registerForActivityResult has to be called before the activity is started, so
                // the launcher is created here and not at request time.
                launcher = ((ComponentActivity) activity).registerForActivityResult(new ActivityResultContracts.RequestPermission(), EasyUtils::handlePermissionResult);
            }
        }
    }

    @Override // com.lorrafen.wrappers.ActivityListener
    public void OnNewIntent(Activity activity, Intent intent) {
    }

    @Override // com.lorrafen.wrappers.ActivityListener
    public void OnPause(Activity activity) {
    }

    @Override // com.lorrafen.wrappers.ActivityListener
    public void OnResume(Activity activity) {
    }

    private static void SendPermissionRequestResult(String permission, boolean granted) {
        if (_isLogs) {
            Log.d("[EasyUtils]", permission + " granted: " + granted);
        }
        // Remember that the permission was already requested once
        GetActivity().getSharedPreferences("[EasyUtils]", 0).edit().putBoolean(permission, true).apply();
        HashMap hashMap = new HashMap();
        hashMap.put("permission", permission);
        hashMap.put("result", Boolean.valueOf(granted));
        String jSONObject = new JSONObject(hashMap).toString();
        // The number 3, the event name and the JSON payload are passed as they stand. The payload
        // has the keys permission and result, for example POST_NOTIFICATIONS with true. The
        // message is posted only once WrapperAndroid.SetUnityMessageHandler has created the
        // handler; otherwise it is dropped, but the preference flag above is still written.
        androidx.core.content.res.a_2 message = new androidx.core.content.res.a_2(3, "EPermissionRequestResult", jSONObject);
        Handler handler = UnityHandlerHolder.handler;
        if (handler != null) {
            handler.post(message);
        }
    }

    @Keep
    public static void SetStatusBarStyle(final Activity activity, final boolean lightStatusBars, @ColorInt final int color) {
        // Window changes have to happen on the UI thread, so the body runs through runOnUiThread
        // even when called from Unity's thread.
        activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Window window = activity.getWindow();
                if (window == null) {
                    return;
                }
                int statusBarColor = color;
                window.setStatusBarColor(statusBarColor);
                // For any nonzero color, window flag 512 (FLAG_LAYOUT_NO_LIMITS) is cleared; a
                // transparent 0 leaves the flags untouched.
                if (statusBarColor != 0) {
                    window.clearFlags(512);
                }
                int sdkInt = Build.VERSION.SDK_INT;
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // When true, the light-status-bars appearance draws dark icons; when false,
                    // light ones.
                    WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, decorView);
                    if (insetsController != null) {
                        insetsController.setAppearanceLightStatusBars(lightStatusBars);
                    }
                }
                // The following call runs only on API 29 and above.
                if (sdkInt >= 29) {
                    p_2.g(window);
                }
            }
        });
    }
}
