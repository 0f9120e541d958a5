/*
 * Main Unity activity: it locks non-tablet devices to portrait, runs UnityUtils.initZendesk and
 * forwards each lifecycle event to WrapperAndroid before the base activity handles it. It lets the
 * game draw under the status bar with the navigation bar hidden. When the Unity player quits, the
 * whole process is ended.
 */
package com.lorrafen.template;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;

import com.lorrafen.unity.UnityUtils;
import com.lorrafen.wrappers.WrapperAndroid;
import com.unity3d.player.UnityPlayerActivity;

public class TemplateActivity extends UnityPlayerActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!getResources().getBoolean(com.lorrafen.hidden.spots.R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A NameNotFoundException from this setup is only printed, so the game still starts.
        try {
            UnityUtils.initZendesk(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Clearing fullscreen and translucent status and allowing layout beyond the window limits
        // lets the game draw behind a shown status bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WrapperAndroid.OnCreate(this, savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Immersive sticky with hidden navigation keeps the navigation bar hidden; a swipe brings
        // it back only briefly.
        mUnityPlayer.setSystemUiVisibility(mUnityPlayer.getVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    @Override
    public final void onPause() {
        WrapperAndroid.OnPause(this);
        super.onPause();
    }


    @Override
    public final void onResume() {
        WrapperAndroid.OnResume(this);
        super.onResume();
    }


    @Override
    public final void onNewIntent(Intent intent) {
        WrapperAndroid.OnNewIntent(this, intent);
        super.onNewIntent(intent);
    }


    @Override
    public final void onUnityPlayerQuitted() {
        // Ends this app's own process, so no other part of the app keeps running after Unity
        // quits.
        Process.killProcess(Process.myPid());
    }


    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are set again each time focus returns, so the navigation bar is hidden again
        // after focus comes back.
        if (hasFocus) {
            mUnityPlayer.setSystemUiVisibility(mUnityPlayer.getVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
