package pw;

/**
 * The packed factory type of the chat screen's object graph: get() builds a new object each call.
 */
public interface b extends app.provider.Provider<Object> {
}
