/*
 * A SignalFlag that returns the same object, the one given to its constructor, from every get().
 */
package app.signal;

/**
 * Hands out the one object it was built with, on every get().
 */
public final class ValueHolder implements SignalFlag {
    private final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
