package wp;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for Play Core's review request to the service (obfuscated wp.c_2); with no review service here it fails its task. */
public class c_2 implements Runnable {
    private final TaskCompletionSource<?> result;

    public c_2(d service, TaskCompletionSource<?> source, TaskCompletionSource<?> result) {
        this.result = result;
    }

    @Override
    public void run() {
        result.trySetException(new a_2(new Status(-1, "Review Error(-1): no review service")));
    }
}
