/*
 * Receives either the collected signals string or a failure message.
 */
package ad.signals;

public interface SignalsCallback {

    void onSignalsCollected(String signal);
    void onSignalsCollectionFailed(String message);
}
