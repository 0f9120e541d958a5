/*
 * Static entry points called from Unity, covering device and identity queries, deep-link handoff,
 * permission and settings requests, system bar colors, crash reporting and Zendesk support
 * screens. Many of them depend on the static activity set by initZendesk, so initZendesk must run
 * first. Those methods dereference activity without a null check and throw NullPointerException if
 * called earlier, while ShowHelpCenter and ShowUserTickets return silently instead. initZendesk
 * also records the original status and navigation bar colors, which the default-color setters
 * restore.
 */
package com.lorrafen.unity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.impl.qu_2;
import com.applovin.impl.sdk.c0_2;
import com.lorrafen.ads.AdsManager;
import com.lorrafen.template.TemplateActivity;

import java.util.ArrayList;
import java.util.Locale;

import adid.IdentificationHub;

import qq.x_2;

import app.storage2.ActivityStateKt;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.CustomField;
import zendesk.support.Support;

public class UnityUtils {
    @Nullable
    public static TemplateActivity activity = null;
    /**
     * Recorded once in initZendesk and read by DeferredWindowAction mode 0 when restoring the
     * status bar.
     */
    public static int defaultStatusBarColor;
    public static int defaultNavBarColor;
    /**
     * Null until something assigns it; GetDeepLink hands it out once and then resets it to an
     * empty string.
     */
    public static String deepLink;

    public static void CheckTicketsInZendesk(ZendeskTicketsUpdateFromUnity update) {
        // The list of all requests is fetched only as a gate and its result is ignored. On
        // success, the device-update query reports the count through UpdatesCallback, and a
        // failure of this first call sends -1 through OnError.
        Support.INSTANCE.provider().requestProvider().getAllRequests(new lw.e() {
            @Override
            public void onSuccess(Object result) {

                Support.INSTANCE.provider().requestProvider().getUpdatesForDevice(new UpdatesCallback(update));
            }

            @Override
            public void onError(lw.a_2 error) {
                update.OnError(error.getReason());
            }
        });
    }

    public static void CheckTicketsInZendeskFromUnity(String gameObjectName, String callbackName) {
        // gameObject and callbackMethod name the Unity receiver that later gets the ticket count
        // through UnitySendMessage.
        ZendeskTicketsUpdateFromUnity update = new ZendeskTicketsUpdateFromUnity();
        update.gameObject = gameObjectName;
        update.callbackMethod = callbackName;
        CheckTicketsInZendesk(update);
    }

    public static String GetAdjustId() {
        gy.n_2 adjustIdFlow = IdentificationHub.getInstance().getCachedIdFlow();
        return (String) new uy.i_2<>(adjustIdFlow)
                .d();
    }

    @NonNull
    public static String GetAdvertisingId() {
        // Waits on the calling thread until the id is available.
        return (String) IdentificationHub.getInstance()
                .getIdSingle()
                .blockingGet();
    }

    /**
     * Read-once: a second call right after returns "". The very first call returns null if nothing
     * has assigned a link yet.
     */
    public static String GetDeepLink() {
        String link = deepLink;
        deepLink = "";
        return link;
    }

    @Deprecated
    public static void ClearDeepLink() {
        deepLink = "";
    }

    public static String GetDeviceModel() {
        return Build.MODEL;
    }

    @NonNull
    public static String GetInstallationId() {
        gy.n_2 firebaseIdFlow = IdentificationHub.getInstance().getFirebaseIdFlow();
        return (String) new uy.i_2<>(firebaseIdFlow)
                .d();
    }

    public static String GetLocale() {
        return Locale.getDefault()
                .toString();
    }

    /**
     * Always returns 0.
     */
    public static int GetNavigationBarHeight() {
        int result = 0;
        return result;
    }

    public static String GetScreenResolution() {
        // Throws NullPointerException if initZendesk has not yet set activity.
        WindowManager wm = activity.getWindowManager();
        if (wm == null) {
            return "undefined";
        }

        // On API 30 and later the size comes from the current window bounds, and earlier versions
        // use the display's real size; both are formatted like "1080x2400".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = wm.getCurrentWindowMetrics();
            Rect screenSize = windowMetrics.getBounds();
            if (screenSize == null) {
                return "undefined";
            }
            return screenSize.width() + "x" + screenSize.height();
        } else {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            return size.x + "x" + size.y;
        }
    }

    public static int GetStatusBarHeight() {
        int result = 0;
        final Activity unityActivity = activity;
        // getIdentifier returns 0 when the system dimension is absent, which leaves the result at
        // 0.
        int resourceId = unityActivity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = unityActivity.getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void SetAppScreen(String screenName) {
        AdsManager.factory.getInstance()
                .setScreenName(screenName);
    }

    public static boolean IsReadPermissionGranted() {

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            return true;
        } else {

            return false;
        }
    }

    public static boolean IsEmojiSafe() {
        return true;
    }

    public static void RequestPermissions() {

        // The result comes back to the activity's onRequestPermissionsResult with request code
        // 101.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);

    }

    public static void RequestSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);

    }

    public static void LogUnityException(Throwable exception) {
        mq.c_2 crashlytics = mq.c_2.a();
        // A null throwable is only logged as a warning; anything else is queued for crash
        // reporting.
        if (exception == null) {
            Log.w("FirebaseCrashlytics",
                    "A null value was passed to recordException. Ignoring.",
                    null);
        } else {
            x_2 core = crashlytics.a;
            core.o.a.a(
                    new qu_2(19, core, exception));
        }
    }


    public static void SetNavBarColor(int[] nagvigationAndroidColor) {
        // Window colors are changed through runOnUiThread so the change happens on the UI thread,
        // whatever thread Unity calls from.
        activity.runOnUiThread(new androidx.room.g(nagvigationAndroidColor, 6));
    }

    public static void SetNavBarDefaultColor() {
        activity.runOnUiThread(new c0_2(1));
    }

    public static void SetStatusBarColor(int[] stutusAndroidColor) {
        activity.runOnUiThread(new androidx.room.g(stutusAndroidColor, 4));
    }

    public static void SetStatusBarDefaultColor() {
        activity.runOnUiThread(new com.lorrafen.unity.DeferredWindowAction(0));
    }

    public static boolean ShouldShowPermissionDialog() {
        // Android also returns false here both before the first request and after the user has
        // chosen not to be asked again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return true;
        } else {

            return false;
        }
    }

    public static void ShowHelpCenter(String userName) {
        // Returns quietly when there is no live activity, unlike most methods here.
        if (activity == null || ActivityStateKt.isDestroyedOrFinishing(activity)) {
            return;
        }

        TemplateActivity config = activity;

        ArrayList<CustomField> list = new ArrayList<>();
        // Passes the user name as a Zendesk custom field so tickets carry it.
        list.add(new CustomField(360021242292L, userName));

        new vy.g<>(
                ZendeskConfigFactory.createConfig(config, list),
                new UnityCallbackAdapter(config, 0)
        ).f();
    }

    public static void ShowUserTickets(String userName) {
        if (activity == null || ActivityStateKt.isDestroyedOrFinishing(activity)) {
            return;
        }

        TemplateActivity config = activity;

        ArrayList<CustomField> list = new ArrayList<>();
        list.add(new CustomField(360021242292L, userName));

        new vy.g<>(
                ZendeskConfigFactory.createConfig(config, list),
                new UnityCallback(config, 0)
        ).f();
    }

    /**
     * Must run before the other methods, because it stores activity first, before the UI runnable
     * and everything later uses it. The manifest must declare meta-data, since ai.metaData is null
     * without any, and a missing own package surfaces as NameNotFoundException.
     */
    public static void initZendesk(@NonNull final TemplateActivity activity1) throws PackageManager.NameNotFoundException {
        activity = activity1;
        activity1.runOnUiThread(new UnityRunnableTask(0));

        ApplicationInfo ai = activity1.getPackageManager()
                .getApplicationInfo(activity1.getPackageName(),
                        PackageManager.GET_META_DATA);

        String zendeskURL = (String) ai.metaData.get("zendesk_url");
        String appID = (String) ai.metaData.get("zendesk_app_id");
        String clientID = (String) ai.metaData.get("zendesk_oauth_client_id");

        // Init Zendesk SDK
        Zendesk zendesk = Zendesk.INSTANCE;
        zendesk.init(activity.getApplicationContext(), zendeskURL, appID, clientID);
        // Support is initialized only after Zendesk has been initialized and given an anonymous
        // identity.
        zendesk.setIdentity(new AnonymousIdentity());
        Support.INSTANCE.init(zendesk);

        // Captures the current colors so the default-color setters can restore them later.
        defaultNavBarColor = activity.getWindow()
                .getNavigationBarColor();

        defaultStatusBarColor = activity.getWindow()
                .getStatusBarColor();
    }
}
