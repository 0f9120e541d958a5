/*
 * Static forwarder to RxJava 3's global error hook.
 */
package dz;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * The program's packed RxJavaPlugins under its short name: {@link #b} hands an error no stream can take to the
 * global error handler.
 */
public final class a_2 {
    private a_2() {
    }

    public static void b(Throwable error) {
        // With no handler set, RxJava prints the error and hands it to the thread's
        // uncaught-exception handler.
        RxJavaPlugins.onError(error);
    }
}
