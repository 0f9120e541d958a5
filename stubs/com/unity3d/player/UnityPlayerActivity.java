package com.unity3d.player;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the Unity engine's player activity (the engine is the host, not rebuilt here):
 * it shows a {@link UnityPlayer} and makes itself the player's current activity. It is an
 * AppCompatActivity, as the game's activity is: the bridge's Zendesk glue needs one.
 */
public class UnityPlayerActivity extends AppCompatActivity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        UnityPlayer.currentActivity = this;
        setContentView(mUnityPlayer);
    }

    /** Called by the engine when the game quits. */
    public void onUnityPlayerQuitted() {
    }
}
