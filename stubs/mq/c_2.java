package mq;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Stand-in for Firebase Crashlytics under its packed name (see {@link FirebaseCrashlytics}):
 * {@link #a()} is the instance, {@link #a} its core.
 */
public class c_2 {
    public final qq.x_2 a = new qq.x_2();

    public static c_2 a() {
        return FirebaseCrashlytics.getInstance();
    }
}
