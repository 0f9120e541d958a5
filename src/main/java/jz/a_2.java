package jz;

/**
 * The packed provider type of the chat screen's object graph (same contract as app.provider.Provider).
 */
public interface a_2<T> extends app.provider.Provider<T> {
}
