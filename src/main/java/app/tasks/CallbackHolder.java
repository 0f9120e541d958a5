/*
 * A mutable box that shares one replaceable callback between its users.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

/**
 * Holds the callback a CallbackRunner calls; it may be replaced before the runner runs.
 */
public class CallbackHolder {
    public Function0<?> callback;
}
