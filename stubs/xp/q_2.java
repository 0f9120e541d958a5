package xp;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for Play Core's service connection (obfuscated xp.q_2): the pending requests, their count and the handler they run on. */
public class q_2 {
    public final g b = new g("ServiceConnection");
    public final Set<TaskCompletionSource<?>> e = new HashSet<>();
    public final Object f = new Object();
    public final AtomicInteger k = new AtomicInteger();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler a() {
        return handler;
    }
}
