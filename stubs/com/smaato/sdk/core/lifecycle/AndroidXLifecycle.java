package com.smaato.sdk.core.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Smaato SDK's lifecycle over an AndroidX one: each observer is bridged by an AndroidX observer,
 * added and removed through the SDK's consumers; b, c and f tell an observer of start, resume and destroy.
 */
public final class AndroidXLifecycle extends Lifecycle {
    final androidx.lifecycle.Lifecycle lifecycle;
    final Map<Lifecycle.Observer, DefaultLifecycleObserver> bridges = new HashMap<>();

    public AndroidXLifecycle(androidx.lifecycle.Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void addObserver(Lifecycle.Observer observer) {
        new VastModelConsumer(this, 0).accept(observer);
    }

    @Override
    public void removeObserver(Lifecycle.Observer observer) {
        new MixedCallbackConsumer(this, 0).accept(observer);
    }

    public static void notifyObserverAdded(AndroidXLifecycle l, Lifecycle.Observer o) {
        DefaultLifecycleObserver bridge = new DefaultLifecycleObserver() {
            @Override public void onCreate(LifecycleOwner owner) { o.onCreate(l); }
            @Override public void onStart(LifecycleOwner owner) { new BuilderCallbackConsumer(l, 0).accept(o); }
            @Override public void onResume(LifecycleOwner owner) { new VisibilityCallbackConsumer(l, 0).accept(o); }
            @Override public void onPause(LifecycleOwner owner) { o.onPause(l); }
            @Override public void onStop(LifecycleOwner owner) { o.onStop(l); }
            @Override public void onDestroy(LifecycleOwner owner) { new RendererCallbackConsumer(l, 0).accept(o); }
        };
        l.bridges.put(o, bridge);
        l.lifecycle.addObserver(bridge);
    }

    public static void notifyObserverRemoved(AndroidXLifecycle l, Lifecycle.Observer o) {
        DefaultLifecycleObserver bridge = l.bridges.remove(o);
        if (bridge != null) l.lifecycle.removeObserver(bridge);
    }

    public static void b(AndroidXLifecycle l, Lifecycle.Observer o) { o.onStart(l); }
    public static void c(AndroidXLifecycle l, Lifecycle.Observer o) { o.onResume(l); }
    public static void f(AndroidXLifecycle l, Lifecycle.Observer o) { o.onDestroy(l); }
}
