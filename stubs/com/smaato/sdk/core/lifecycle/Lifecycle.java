package com.smaato.sdk.core.lifecycle;

/** Stand-in for the Smaato SDK's lifecycle: observers hear create, start, resume, pause, stop and destroy. */
public abstract class Lifecycle {
    /** Hears the lifecycle's events; each has an empty default. */
    public interface Observer {
        default void onCreate(Lifecycle lifecycle) {}

        default void onStart(Lifecycle lifecycle) {}

        default void onResume(Lifecycle lifecycle) {}

        default void onPause(Lifecycle lifecycle) {}

        default void onStop(Lifecycle lifecycle) {}

        default void onDestroy(Lifecycle lifecycle) {}
    }

    final java.util.List<Observer> observers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    void forEach(com.smaato.sdk.core.util.fi.Consumer<Observer> action) {
        for (Observer o : observers) action.accept(o);
    }
}
