/*
 * Base for signal collectors; its SignalNotifier reports a finished collection to a
 * SignalsCallback. A non-empty map in the entry is sent as JSON, so {unit1=abc} becomes
 * {"unit1":"abc"}.
 */
package ad.signals;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class SignalProviderBase implements SignalCollector {

    public final class SignalNotifier implements Runnable {
        public final SignalsCallback callback;
        public final CueTimeline entry;

        public SignalNotifier(SignalsCallback callback, CueTimeline entry) {
            this.callback = callback;
            this.entry = entry;
        }

        @Override public void run() {
            final HashMap<String,String> map = (HashMap<String,String>)entry.cueMap;
            if (map.size() > 0) {
                callback.onSignalsCollected(new JSONObject(map).toString());
            } else {
                String message = (String)entry.eventTimes;
                // With no signals, a null message counts as success with an empty string; any
                // message counts as a failure.
                if (message == null) {
                    callback.onSignalsCollected("");
                } else {
                    callback.onSignalsCollectionFailed(message);
                }
            }
        }
    }
}
