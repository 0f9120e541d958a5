package xp;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for Play Core's queued request (obfuscated xp.k_2): runs the request on the connection's handler. */
public class k_2 implements Runnable {
    private final Runnable request;

    public k_2(q_2 connection, TaskCompletionSource<?> source, Runnable request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.run();
    }
}
