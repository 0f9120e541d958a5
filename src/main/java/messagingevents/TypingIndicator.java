/*
 * Keeps the typing flag, the handler and one reusable stop runnable. When that runnable runs, it
 * clears the flag and sends a TypingStopped event stamped with the current time.
 */
package messagingevents;

import android.os.Handler;

import java.util.Date;

/**
 * Tells the chat when the user starts typing and, [DELAY] ms after the last change, that they
 * stopped (the text watcher restarts the delay on each change).
 */
public final class TypingIndicator {
    public static final long DELAY = 1500L;

    public final EventTracker eventTracker;
    public final Handler handler;
    public boolean typing;
    public final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before the event is sent, so a change after this point finds typing false
            // again.
            typing = false;
            eventTracker.onEvent(new zendesk.classic.messaging.b.TypingStopped("typing_stopped", new Date()));
        }
    };

    public TypingIndicator(EventTracker eventTracker, Handler handler) {
        this.eventTracker = eventTracker;
        this.handler = handler;
    }
}
