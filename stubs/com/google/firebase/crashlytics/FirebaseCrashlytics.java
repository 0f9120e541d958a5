package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics (a crash-reporting service, not rebuilt here). It is the same
 * object as {@link mq.c_2}, the name the bridge's exception logging reaches it by; what the app
 * hands it stays in its core ({@link qq.x_2}) for a run or a test to read.
 */
public class FirebaseCrashlytics extends mq.c_2 {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /**
     * Answers one fixed object even without an initialized FirebaseApp, where the real call throws
     * IllegalStateException.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        a.collectionEnabled = enabled;
    }

    public void setUserId(String id) {
        a.userId = id;
    }

    public void recordException(Throwable throwable) {
        a.logException(throwable);
    }

    public void log(String message) {
        a.logs.add(message);
    }
}
