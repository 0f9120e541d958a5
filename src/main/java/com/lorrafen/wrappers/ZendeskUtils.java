/*
 * Zendesk Support integration driven from Unity. Initialize configures the SDK from string
 * resources with an anonymous identity and stores the current activity. ShowHelpCenter and
 * ShowUserTickets use that activity: they parse caller JSON into custom fields, pair a user-id
 * source with a config factory, and run the result with a consumer. CheckTickets loads all
 * requests; on failure it posts -1 to Unity through UnityHandlerHolder.handler, and on success it
 * moves on to a device-updates query. The show methods do nothing until Initialize has run.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.yy_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.player.UnityPlayer;

import gy.n_2;
import gy.s_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.storage2.ActivityStateKt;

import com.lorrafen.unity.UnityHandlerHolder;

import adid.IdentificationHub;

import uy.i_2;

import vy.m_2;
import vy.o_2;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.CustomField;
import zendesk.support.Support;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestConfiguration;
import zendesk.support.requestlist.RequestListActivity;

@Keep
public final class ZendeskUtils {
    /**
     * Ticket custom-field ids, used as CustomField keys by buildRequestConfig.
     */
    private static final long CUSTOM_FIELD_APP_LANGUAGE = 360000836132L;
    private static final long CUSTOM_FIELD_APP_VERSION = 360000890271L;
    private static final long CUSTOM_FIELD_CONNECTION_TYPE = 360000890431L;
    private static final long CUSTOM_FIELD_DEVICE_MODEL = 360000836112L;
    private static final long CUSTOM_FIELD_NBO_STATUS = 360021242292L;
    private static final long CUSTOM_FIELD_USER_ID = 360000890111L;
    /**
     * Set by Initialize and read by the show and launch methods; it stays null until Initialize
     * runs.
     */
    private static FragmentActivity _activity;

    @Keep
    public static void CheckTickets() {
        CheckTicketsInZendesk(new CheckTicketsCallback());
    }

    private static void CheckTicketsInZendesk(final CheckTicketsCallback callback) {
        Support.INSTANCE.provider().requestProvider().getAllRequests(new lw.e() {
            @Override
            public final void onError(lw.a_2 error) {
                error.getReason();
                callback.getClass();
                // Report -1 tickets to Unity when the requests cannot be loaded
                androidx.core.widget.c_2 message = new androidx.core.widget.c_2("-1", 6);
                // The message is dropped when WrapperAndroid.SetUnityMessageHandler has not yet
                // created a handler.
                Handler handler = UnityHandlerHolder.handler;
                if (handler != null) {
                    handler.post(message);
                }
            }

            @Override
            public final void onSuccess(Object obj) {
                List list = (List) obj;
                // Success moves on to a device-updates query, passing this callback into
                // UpdatesFetchCallback; the returned list is not read.
                Support.INSTANCE.provider().requestProvider().getUpdatesForDevice(new UpdatesFetchCallback(this));
            }
        });
    }

    private static List<CustomField> CreateCustomFields(String json) {
        // Expects a flat JSON object of strings, for example {"123":"abc"}, which becomes
        // CustomField(123L, "abc"). A key that is not a decimal long throws NumberFormatException.
        Map map = (Map) new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            arrayList.add(new CustomField(Long.valueOf(Long.parseLong((String) entry.getKey())), (String) entry.getValue()));
        }
        return arrayList;
    }

    public static void Initialize() {
        Zendesk zendesk;
        Activity activity = UnityPlayer.currentActivity;
        // The cast requires a FragmentActivity and otherwise throws ClassCastException; a null
        // activity makes getApplicationContext throw NullPointerException.
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        _activity = fragmentActivity;
        Context applicationContext = fragmentActivity.getApplicationContext();
        // A missing resource yields null here, after getStringByIdName has logged it.
        String url = getStringByIdName(applicationContext, "zendesk_url");
        String appId = getStringByIdName(applicationContext, "zendesk_app_id");
        String clientId = getStringByIdName(applicationContext, "zendesk_oauth_client_id");
        zendesk = Zendesk.INSTANCE;
        zendesk.init(applicationContext, url, appId, clientId);
        // The anonymous identity is set before Support.init receives the configured instance.
        zendesk.setIdentity(new AnonymousIdentity());
        Support.INSTANCE.init(zendesk);
    }

    @Keep
    public static void ShowHelpCenter(String json) {
        FragmentActivity fragmentActivity = _activity;
        // Nothing happens if Initialize never ran or if the stored activity is destroyed or
        // finishing.
        if (fragmentActivity != null && !ActivityStateKt.isDestroyedOrFinishing(fragmentActivity)) {
            s_2 uiConfig = getUiConfig(_activity, CreateCustomFields(json));
            ShowHelpCenterConsumer consumer = new ShowHelpCenterConsumer();
            // Throws NullPointerException early if the config source is null.
            uiConfig.getClass();
            new vy.g<>(uiConfig, consumer).f();
        }
    }

    @Keep
    public static void ShowUserTickets(String json) {
        FragmentActivity fragmentActivity = _activity;
        if (fragmentActivity != null && !ActivityStateKt.isDestroyedOrFinishing(fragmentActivity)) {
            s_2 uiConfig = getUiConfig(_activity, CreateCustomFields(json));
            ShowUserTicketsConsumer consumer = new ShowUserTicketsConsumer();
            uiConfig.getClass();
            new vy.g<>(uiConfig, consumer).f();
        }
    }

    /**
     * Wraps buildRequestConfig so callers need not handle its declared Exception; any throwable
     * propagates unchanged through sneakyThrow.
     */
    public static y10.a_2 createRequestConfig(Context context, List list, String userId) {
        try {
            return buildRequestConfig(context, list, userId);
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only gives the compiler a terminating
            // statement on this path.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The same unchecked rethrow wrapper, here around launchUserTickets; showHelpCenterWith does
     * the same for launchHelpCenter.
     */
    public static void showUserTicketsWith(y10.a_2 configuration) {
        try {
            launchUserTickets(configuration);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void showHelpCenterWith(y10.a_2 configuration) {
        try {
            launchHelpCenter(configuration);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String getStringByIdName(Context context, String name) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 when this app's package has no string of that name.
        if (identifier > 0) {
            return resources.getString(identifier);
        }
        Log.e("[ZendeskUtils]", "String not found, res name = " + name);
        return null;
    }

    private static String getTypeConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            // Type 1 is TYPE_WIFI and 0 is TYPE_MOBILE. Wi-Fi is checked first, so a device on
            // both reports wifi; with neither, or without a ConnectivityManager, the result is
            // none.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                return "wifi";
            }
            NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(0);
            if (networkInfo2 != null && networkInfo2.isConnectedOrConnecting()) {
                return "3g";
            }
        }
        return "none";
    }

    private static s_2<y10.a_2> getUiConfig(Context context, List<CustomField> list) {
        // The Firebase id flow supplies the user-id side. yy_2 holds the context and the extra
        // fields, and m_2 pairs the two into the returned source.
        n_2 userIdSource = IdentificationHub.getInstance().getFirebaseIdFlow();
        userIdSource.getClass();
        o_2 userId = new i_2<>(userIdSource).j(200L, TimeUnit.MILLISECONDS).e("");
        yy_2 configFactory = new yy_2(1, context, list);
        return new m_2<>(userId, configFactory);
    }

    private static void launchHelpCenter(y10.a_2 configuration) throws Exception {
        // Opens on _activity, so Initialize must have run first.
        HelpCenterActivity.builder().show(_activity, configuration);
    }

    private static void launchUserTickets(y10.a_2 configuration) throws Exception {
        RequestListActivity.builder().show(_activity, configuration);
    }

    private static y10.a_2 buildRequestConfig(Context context, List list, String str) throws Exception {
        ArrayList arrayList = new ArrayList();
        // The fixed fields come first: user id, device model, app version, default locale (for
        // example en_US) and connection type. Caller fields are appended after them, and a null
        // list adds nothing.
        arrayList.add(new CustomField(Long.valueOf(CUSTOM_FIELD_USER_ID), str));
        arrayList.add(new CustomField(Long.valueOf(CUSTOM_FIELD_DEVICE_MODEL), Build.MODEL));
        arrayList.add(new CustomField(Long.valueOf(CUSTOM_FIELD_APP_VERSION), "1.6.0"));
        arrayList.add(new CustomField(Long.valueOf((long) CUSTOM_FIELD_APP_LANGUAGE), Locale.getDefault().toString()));
        arrayList.add(new CustomField(Long.valueOf((long) CUSTOM_FIELD_CONNECTION_TYPE), getTypeConnection(context)));
        if (list != null) {
            arrayList.addAll(list);
        }
        return new RequestConfiguration.Builder().withCustomFields(arrayList).config();
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // as is. T is inferred as RuntimeException at the call sites, so no throws clause is
        // needed there.
        throw (T) thrown;
    }
}
