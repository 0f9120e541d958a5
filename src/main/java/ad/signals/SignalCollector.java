/*
 * Contract for collecting ad signals, either for a whole request or for one ad unit key, reporting
 * results through the given callback and CueTimeline entry.
 */
package ad.signals;

import android.content.Context;

import ad.request.AdRequestInfo;

import com.unity3d.scar.adapter.common.a_2;

public interface SignalCollector {

    void collectSignals(Context context, final AdRequestInfo adRequestInfo,
                        final a_2 callback, final CueTimeline entry);

    void collectSignalsForAdUnit(Context context, String key, final AdRequestInfo adRequestInfo,
                        final a_2 callback, final CueTimeline entry);

}
