package com.smaato.sdk.richmedia.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the Smaato SDK's receiver of configuration (orientation) changes for MRAID ads. */
public class OrientationBroadcastReceiver extends BroadcastReceiver {
    public int received;

    @Override
    public void onReceive(Context context, Intent intent) {
        received++;
    }
}
