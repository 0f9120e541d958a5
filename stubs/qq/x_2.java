package qq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the crash reporter's core (Firebase Crashlytics, a service): it keeps the user id,
 * the collection switch, the exceptions recorded and the log lines, in order. {@code o.a} is its common worker,
 * which runs the tasks handed to it one after another on its own thread.
 */
public final class x_2 {
    public volatile boolean collectionEnabled = true;
    public volatile String userId;
    public final List<Throwable> recorded = new CopyOnWriteArrayList<>();
    public final List<String> logs = new CopyOnWriteArrayList<>();
    public final Workers o = new Workers();

    public void logException(Throwable exception) {
        // Kept in memory only; Crashlytics writes recorded exceptions to disk to send them later.
        recorded.add(exception);
    }

    public static final class Workers {
        public final Worker a = new Worker();
    }

    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void a(Runnable task) {
            executor.execute(task);
        }
    }
}
