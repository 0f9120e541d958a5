/*
 * A generic supplier interface with one no-argument get returning T.
 */
package app.provider;

/**
 * Hands out a value each time it is asked (the chat screen's object graph is built from these).
 */
public interface Provider<T> {
    T get();
}
