package com.lorrafen.template;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.lorrafen.ads.consent.AdsSplashConsentActivity;
import com.lorrafen.unity.UnityUtils;
import com.lorrafen.wrappers.WrapperAndroid;
import com.unity3d.player.UnityPlayer;

import org.jetbrains.annotations.Nullable;

public class SplashActivity extends AdsSplashConsentActivity {
    /**
     * Passes a VIEW intent's URI to Unity through UnityUtils.deepLink, then notifies the Unity
     * ProjectContext object.
     */
    public static void handleDeeplink(Intent intent) {
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }

        String dataString = intent.getDataString();
        if (dataString == null) {
            return;
        }

        UnityUtils.deepLink = dataString;
        UnityPlayer.UnitySendMessage("ProjectContext", "OnDeeplinkActivated", "");
        // Clearing the data stops onResume, which re-reads the same intent, from delivering the
        // link a second time.
        intent.setData(null);
    }


    @Override
    public final void startMainActivity() {
        startActivity(new Intent(this, TemplateActivity.class));
    }


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Phones are locked to portrait, and tablets keep free rotation. This must be set before
        // super.onCreate so the activity starts in the right orientation.
        if (!getResources().getBoolean(com.lorrafen.hidden.spots.R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
        // The launch intent's link goes to the game before the wrapper's deep link listener takes
        // (and clears) it, else onResume below finds no link.
        handleDeeplink(getIntent());
        // wrapper callbacks
        WrapperAndroid.OnCreate(this, savedInstanceState);

    }


    @Override
    public final void onNewIntent(Intent intent) {
        // wrapper callbacks
        WrapperAndroid.OnNewIntent(this, intent);
        super.onNewIntent(intent);

        // onResume handles getIntent() and this method handles new intents, so both paths need to
        // clear the data.
        handleDeeplink(intent);
        if (Intent.ACTION_BUG_REPORT.equals(intent.getAction())) {
        }
        else if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
        }
    }


    @Override
    public final void onPause() {
        // wrapper callbacks
        WrapperAndroid.OnPause(this);
        super.onPause();
    }


    @Override
    public final void onResume() {
        // wrapper callbacks
        WrapperAndroid.OnResume(this);
        super.onResume();

        // Covers a launch intent whose link came after onCreate (it never reaches onNewIntent).
        handleDeeplink(getIntent());
        Intent intent = getIntent();
        if (Intent.ACTION_BUG_REPORT.equals(intent.getAction())) {
        }
        else if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
        }
    }
}
