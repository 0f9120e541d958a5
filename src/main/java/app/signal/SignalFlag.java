package app.signal;

/**
 * A factory of the chat screen's object graph: get() builds a new object each call.
 */
public interface SignalFlag extends app.provider.Provider<Object> {
}
