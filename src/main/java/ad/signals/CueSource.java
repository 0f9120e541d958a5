/*
 * Exposes one shared object, cues, in different roles. As a single-event signal source it treats
 * cues as a List that is active from time 0 onward. The no-argument constructor instead makes it a
 * concurrent map, which SignalStore fills with QueryInfo objects keyed by ad unit id.
 */
package ad.signals;

import app.messaging.SignalConfig;

import flags.SignalFlag;

import holders.SignalHolder;

import io.Assertions;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import sources.SignalSource;

public final class CueSource implements SignalFlag, SignalSource {

    public final Object cues;

    public CueSource(Object cues) {
        this.cues = cues;
    }

    @Override
    public Object get() {
        ((SignalConfig)((SignalHolder)cues).value).settings().getClass();
        return false;
    }

    @Override
    public List getCues(long positionUs) {
        // Any non-negative position is at or after the only event at 0, so the whole list applies.
        if (positionUs >= 0)
            return (List)cues;
        return Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long positionUs) {
        // The only event is at time 0, so it still lies ahead only while positionUs is negative.
        return positionUs < 0 ? 0 : -1;
    }

    public CueSource() {
        cues = new ConcurrentHashMap<>();
    }

}
