package cl;

import android.content.Context;

import com.facebook.FacebookSdk;

/** Stand-in for the Meta SDK's settings holder (obfuscated cl.j_2): the application context the SDK was started with. */
public final class j_2 {
    private j_2() {}

    public static Context a() {
        return FacebookSdk.getApplicationContext();
    }
}
