package com.mbridge.msdk.out;

import android.app.Activity;

/** Stand-in for the Mintegral SDK's loading screen activity (only its type is used). */
public class LoadingActivity extends Activity {
}
