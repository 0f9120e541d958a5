/*
 * Records query info per ad unit. The string form goes into the CueTimeline's HashMap, which
 * SignalNotifier later sends as JSON, and the QueryInfo object goes into the CueSource's
 * concurrent map when one is present.
 */
package ad.signals;

import com.google.android.gms.ads.query.QueryInfo;

import com.unity3d.scar.adapter.common.a_2;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SignalStore<T> {

    public final a_2 callback;
    public final CueSource queryInfos;
    public final CueTimeline signalMap;

    public SignalStore(a_2 callback, CueSource queryInfos, CueTimeline entry) {
        this.callback = callback;
        this.queryInfos = queryInfos;
        signalMap = entry;
    }

    public final void storeQueryInfo(String adUnitId, String queryInfoStr, QueryInfo queryInfo) {
        ((HashMap)signalMap.cueMap).put(adUnitId, queryInfoStr);
        if (queryInfos != null) {
            ((ConcurrentHashMap)queryInfos.cues).put(adUnitId, queryInfo);
        }
        // The callback is invoked only after both stores are updated.
        callback.b();
    }
}
