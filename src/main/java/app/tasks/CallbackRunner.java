/*
 * Adapts a CallbackHolder to Runnable: each run calls invoke on the holder's callback.
 */
package app.tasks;

public final class CallbackRunner implements Runnable {

    public final CallbackHolder runnable;

    public CallbackRunner(CallbackHolder listener) {
        this.runnable = listener;
    }

    @Override
    public final void run() {
        runnable.callback.invoke();
    }
}
