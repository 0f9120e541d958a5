package xp;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for Play Core's completion hook (obfuscated xp.i_2): a finished request leaves its connection's pending set. */
public class i_2 implements OnCompleteListener {
    private final q_2 connection;
    private final TaskCompletionSource<?> source;

    public i_2(q_2 connection, TaskCompletionSource<?> source) {
        this.connection = connection;
        this.source = source;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        synchronized (connection.f) {
            connection.e.remove(source);
        }
    }
}
