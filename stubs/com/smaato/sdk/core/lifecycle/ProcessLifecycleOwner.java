package com.smaato.sdk.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Smaato SDK's process lifecycle: listeners hear when the first activity starts and the last one stops. */
public final class ProcessLifecycleOwner implements Application.ActivityLifecycleCallbacks {
    /** Hears the app come to and leave the foreground. */
    public interface Listener {
        void onFirstActivityStarted();

        void onLastActivityStopped();
    }

    final List<Listener> listeners = new CopyOnWriteArrayList<>();
    int started;

    public ProcessLifecycleOwner(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) for (Listener l : listeners) new ErrorDispatchConsumer(0).accept(l);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) for (Listener l : listeners) new ActionDispatchConsumer(0).accept(l);
    }

    @Override public void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
