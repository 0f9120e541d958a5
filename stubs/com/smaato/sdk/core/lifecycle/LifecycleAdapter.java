package com.smaato.sdk.core.lifecycle;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Stand-in for the Smaato SDK's adapter of an AndroidX lifecycle: its events reach the observers through the SDK's consumers. */
public final class LifecycleAdapter extends Lifecycle implements LifecycleEventObserver {
    public LifecycleAdapter(androidx.lifecycle.Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    public static void notifyObserverOnCreate(LifecycleAdapter l, Lifecycle.Observer o) { o.onCreate(l); }
    public static void notifyObserverOnStart(LifecycleAdapter l, Lifecycle.Observer o) { o.onStart(l); }
    public static void notifyObserverOnResume(LifecycleAdapter l, Lifecycle.Observer o) { o.onResume(l); }
    public static void notifyObserverOnPause(LifecycleAdapter l, Lifecycle.Observer o) { o.onPause(l); }
    public static void notifyObserverOnStop(LifecycleAdapter l, Lifecycle.Observer o) { o.onStop(l); }
    public static void notifyObserverOnDestroy(LifecycleAdapter l, Lifecycle.Observer o) { o.onDestroy(l); }

    @Override
    public void onStateChanged(LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE: forEach(new ViewableEventConsumer(this, 0)); break;
            case ON_START: forEach(new VastCallbackConsumer(this, 0)); break;
            case ON_RESUME: forEach(new EventTrackingConsumer(this, 0)); break;
            case ON_PAUSE: forEach(new RendererDestroyConsumer(this, 0)); break;
            case ON_STOP: forEach(new VastAdConsumer(this, 0)); break;
            case ON_DESTROY: forEach(new TrackingConsumer(this, 0)); break;
            default: break;
        }
    }
}
