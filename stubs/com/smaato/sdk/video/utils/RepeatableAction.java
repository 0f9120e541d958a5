package com.smaato.sdk.video.utils;

import android.os.Handler;

/** Stand-in for the Smaato video SDK's repeating action: runs its listener every interval on a handler until stopped. */
public final class RepeatableAction {
    /** What runs on every tick. */
    public interface Listener {
        void doAction();
    }

    final Handler handler;
    final long intervalMillis;
    final Listener listener;
    boolean running;
    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            listener.doAction();
            handler.postDelayed(this, intervalMillis);
        }
    };

    public RepeatableAction(Handler handler, long intervalMillis, Listener listener) {
        this.handler = handler;
        this.intervalMillis = intervalMillis;
        this.listener = listener;
    }

    public void start() {
        if (running) return;
        running = true;
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
