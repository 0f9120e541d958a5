/*
 * Holds the Unity receiver for ticket-count callbacks and opens Zendesk request-list or
 * help-center screens with custom fields. OnSuccess and OnError report back through
 * UnitySendMessage to gameObject and callbackMethod, with "-1" meaning failure. The show methods
 * parse a JSON object mapping field id to value into the static customFieldValues, then build a
 * config whose last step is buildRequestConfig, which adds fixed device fields and then those
 * caller fields.
 */
package com.lorrafen.unity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.player.UnityPlayer;

import adid.IdentificationHub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zendesk.support.CustomField;
import zendesk.support.request.RequestConfiguration;

public final class ZendeskTicketsUpdateFromUnity {
    public String gameObject;
    public String callbackMethod;

    /**
     * Static, so each show call replaces the values that every later configuration built here will
     * use; it stays null until the first show call.
     */
    public static Map<String, String> customFieldValues;

    public void OnSuccess(int ticketsCount) {
        UnityPlayer.UnitySendMessage(gameObject, callbackMethod, Integer.toString(ticketsCount));
    }

    public void OnError(String errorReason) {
        // The reason is not forwarded, so Unity only ever receives "-1" on failure.
        UnityPlayer.UnitySendMessage(gameObject, callbackMethod, "-1");
    }

    public static void showRequestListActivity(
            AppCompatActivity activity,
            String json
    ) {
        // Gson returns null for empty or "null" input, in which case buildRequestConfig adds no
        // caller fields; malformed JSON throws here, before any screen opens.
        customFieldValues = new Gson().fromJson(
                json,
                new TypeToken<HashMap<String, String>>() {
                }.getType());

        final gy.s_2<y10.a_2> uiConfig = getUiConfig(activity);
        final RequestListDispatcher eventListener = new RequestListDispatcher(activity, 0);

        new vy.g<>(uiConfig, eventListener).f();
    }

    public static void showHelpCenterActivity(
            AppCompatActivity activity,
            String json
    ) {
        customFieldValues = new Gson().fromJson(
                json,
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        final gy.s_2<y10.a_2> uiConfig = getUiConfig(activity);
        final MultiConsumer eventListener = new MultiConsumer(activity, 0);

        new vy.g<>(uiConfig, eventListener).f();
    }

    private static gy.s_2<y10.a_2> getUiConfig(final Context context) {
        gy.n_2 firebaseIdFlow = IdentificationHub.getInstance().getFirebaseIdFlow();
        // The lambda receives the derived string and turns it into a request configuration tied to
        // this context.
        return new vy.m_2<>(
                new uy.i_2<>(firebaseIdFlow)
                        .j(200L, TimeUnit.MILLISECONDS)
                        .e(""),
                it -> buildRequestConfig(context, (String) it)
        );
    }

    /**
     * The fields are added in a fixed order: the tags string, device model, app version, locale
     * and connection type, followed by any caller fields.
     */
    public static y10.a_2 buildRequestConfig(Context context, String tags) {
        ArrayList<zendesk.support.CustomField> fieldList = new ArrayList<>();

        fieldList.add(new CustomField(360000890111L, tags));
        fieldList.add(new CustomField(360000836112L, Build.MODEL));
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            // If the package lookup fails, version stays an empty string.
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        fieldList.add(new CustomField(360000890271L, version));
        fieldList.add(new CustomField(360000836132L, Locale.getDefault()
                .toString()));
        fieldList.add(new CustomField(360000890431L, getTypeConnection(context)));

        // Custom fields supplied by the caller

        if (customFieldValues != null) {
            for (Map.Entry<String, String> item : customFieldValues.entrySet()) {
                // Each key must parse as a decimal long, so {"123":"gold"} becomes
                // CustomField(123L, "gold"), while a non-numeric key throws NumberFormatException
                // and aborts the whole configuration.
                fieldList.add(new CustomField(Long.parseLong(item.getKey()), item.getValue()));
            }
        }

        return new RequestConfiguration.Builder()
                .withCustomFields(fieldList)
                .config();
    }

    /**
     * Wi-Fi is checked first, so it wins when both networks are up. Any mobile connection reports
     * "3g" whatever its generation, and "none" covers both having no connection and a missing
     * ConnectivityManager.
     */
    private static String getTypeConnection(Context context) {
        ConnectivityManager conMan =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMan != null) {
            NetworkInfo wifiInfo =
                    conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null && wifiInfo.isConnectedOrConnecting())
                return "wifi";
            NetworkInfo mobileInfo =
                    conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null && mobileInfo.isConnectedOrConnecting())
                return "3g";
        }
        return "none";
    }
}
