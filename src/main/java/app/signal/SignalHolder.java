/*
 * An immutable wrapper around one object, exposed through a public final field.
 */
package app.signal;

/**
 * Holds an object given to the chat screen's graph from outside (the activity).
 */
public final class SignalHolder {
    public final Object value;

    public SignalHolder(Object value) {
        this.value = value;
    }
}
