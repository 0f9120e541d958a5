package com.smaato.sdk.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the Smaato SDK's lifecycle of one activity: the application's activity callbacks for that
 * activity reach the observers through the SDK's consumers (a create, b start, c resume, d pause, e stop, f destroy).
 */
public final class ActivityLifecycle extends Lifecycle implements Application.ActivityLifecycleCallbacks {
    final Activity activity;

    public ActivityLifecycle(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public static void a(ActivityLifecycle l, Lifecycle.Observer o) { o.onCreate(l); }
    public static void b(ActivityLifecycle l, Lifecycle.Observer o) { o.onStart(l); }
    public static void c(ActivityLifecycle l, Lifecycle.Observer o) { o.onResume(l); }
    public static void d(ActivityLifecycle l, Lifecycle.Observer o) { o.onPause(l); }
    public static void e(ActivityLifecycle l, Lifecycle.Observer o) { o.onStop(l); }
    public static void f(ActivityLifecycle l, Lifecycle.Observer o) { o.onDestroy(l); }

    @Override public void onActivityCreated(Activity a, Bundle b) { if (a == activity) forEach(new ViewCallbackConsumer(this, 0)); }
    @Override public void onActivityStarted(Activity a) { if (a == activity) forEach(new SurfaceCallbackConsumer(this, 0)); }
    @Override public void onActivityResumed(Activity a) { if (a == activity) forEach(new ComponentCallbackConsumer(this, 0)); }
    @Override public void onActivityPaused(Activity a) { if (a == activity) forEach(new CallbackDispatchConsumer(this, 0)); }
    @Override public void onActivityStopped(Activity a) { if (a == activity) forEach(new AdLoadCallbackConsumer(this, 0)); }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a != activity) return;
        forEach(new InterstitialCallbackConsumer(this, 0));
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }
}
