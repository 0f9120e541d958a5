package com.lorrafen.unity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import adid.IdentificationHub;

import zendesk.support.CustomField;
import zendesk.support.request.RequestConfiguration;

public final class ZendeskConfigFactory {

    /**
     * Uses the same id lookup as getUiConfig. The activity and field list build the ticket
     * configuration (PluginCallbacks' config function).
     */
    public static vy.m_2 createConfig(AppCompatActivity activity, ArrayList<CustomField> fieldsList) {
        gy.n_2 firebaseIdFlow = IdentificationHub.getInstance().getFirebaseIdFlow();
        vy.o_2 tags = new uy.i_2<>(firebaseIdFlow)
                .j(200L, TimeUnit.MILLISECONDS)
                .e("");

        // PluginCallbacks' config function, written here: the class's other callbacks need ad-SDK
        // classes not in the build.
        return new vy.m_2<>(tags,
                userId -> buildConfig(activity, fieldsList, (String) userId)
        );
    }

    /**
     * Fields in a fixed order: the user id, device model, fixed version string, locale, network
     * type ("wifi" before "3g", else "none"), then the caller's fields.
     */
    private static y10.a_2 buildConfig(AppCompatActivity activity, ArrayList<CustomField> fieldsList, String userId) {
        ArrayList<CustomField> customFields = new ArrayList<>();
        customFields.add(new CustomField(360000890111L, userId));
        customFields.add(new CustomField(360000836112L, Build.MODEL));
        customFields.add(new CustomField(360000890271L, "1.1.0"));
        customFields.add(new CustomField(360000836132L, Locale.getDefault().toString()));
        String type = "none";
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifi != null && wifi.isConnectedOrConnecting()) {
                type = "wifi";
            } else if (mobile != null && mobile.isConnectedOrConnecting()) {
                type = "3g";
            }
        }
        customFields.add(new CustomField(360000890431L, type));
        customFields.addAll(fieldsList);
        return new RequestConfiguration.Builder().withCustomFields(customFields).config();
    }

}
