/*
 * Implements several callbacks over two untyped slots. As a cue source, eventTimes is an ascending
 * ArrayList of Long times and cueMap is a parallel ArrayList of cue lists. As a task listener,
 * cueMap is a TaskRegistry and eventTimes is the completion source to drop when the task ends. As
 * a result callback, cueMap is the parent observer that receives the disposable, and eventTimes is
 * the callback that gets the results.
 */
package ad.signals;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import disposables.Disposable;

import io.Assertions;
import io.ListSearchUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import observers.ResultCallback;

import operators.ChainedSingle;

import references.DisposableReferences;

import sources.SignalSource;

import tasks.TaskRegistry;

// Two-slot holder shared by several roles; what the slots hold depends on the caller.
public final class CueTimeline implements ResultCallback, OnCompleteListener, SignalSource {

    public final Object cueMap;
    public Object eventTimes;

    public CueTimeline(Object cueMap, Object eventTimes) {
        this.cueMap = cueMap;
        this.eventTimes = eventTimes;
    }

    /**
     * Hands the subscription's disposable to the parent observer held in cueMap.
     */
    @Override public void onSubscribe(Disposable disposable) {
        DisposableReferences.set((ChainedSingle.ParentObserver)cueMap, disposable);
    }

    @Override public List getCues(long positionUs) {
        // The index found in eventTimes is used directly in cueMap, so the two lists must stay the
        // same length and order; -1 means no cue list applies.
        int foundIndex = ListSearchUtil.binarySearchFloor((ArrayList)eventTimes, Long.valueOf(positionUs), false);
        if (foundIndex == -1)
            return Collections.emptyList();

        return (List)((ArrayList)cueMap).get(foundIndex);
    }

    @Override public long getEventTime(int index) {
        // Valid indexes run from 0 to size minus one; anything else fails the argument check.
        Assertions.checkArgument(index >= 0);
        ArrayList l = (ArrayList)eventTimes;
        Assertions.checkArgument(index < l.size());
        return (Long)l.get(index);
    }

    @Override public int getEventTimeCount() {
        return ((ArrayList)eventTimes).size();
    }

    @Override public int getNextEventTimeIndex(long positionUs) {
        int nextIndex;
        ArrayList l = (ArrayList)eventTimes;
        // Collections.binarySearch needs eventTimes sorted ascending and returns minus the
        // insertion point minus one when the time is absent.
        int foundIndex = Collections.binarySearch(l, Long.valueOf(positionUs));
        if (foundIndex < 0) {
            // XOR with -1 recovers the insertion point: with times [0,5,10] and position 7 the
            // search returns -3, giving 2, the index of time 10.
            nextIndex = foundIndex ^ (-1);
        } else {
            nextIndex = foundIndex;
            // The search can land on any of several equal times, so step past all of them; with
            // [0,5,5,10] and position 5 the result is index 3.
            do {
                nextIndex++;
                if (nextIndex >= l.size() || ((Comparable)l.get(nextIndex)).compareTo(Long.valueOf(positionUs)) != 0)
                    break;
            } while (true);
        }
        // -1 signals that no event lies after positionUs.
        return nextIndex >= l.size() ? -1 : nextIndex;
    }

    public void onComplete(Task task) {
        TaskRegistry tr = (TaskRegistry)cueMap;
        TaskCompletionSource tcs = (TaskCompletionSource)eventTimes;
        // Holds the registry's lock while removing the finished completion source from
        // completionSources.
        synchronized (tr.lock) {
            tr.completionSources.remove(tcs);
        }
    }

    /**
     * Forwards the error unchanged to the callback stored in eventTimes.
     */
    public void onError(Throwable t) {
        ((ResultCallback)eventTimes).onError(t);
    }

    public void onSuccess(Object result) {
        ((ResultCallback)eventTimes).onSuccess(result);
    }

    /**
     * Starts with an empty HashMap and no message. SignalStore adds ad unit entries to the map,
     * and SignalNotifier reads eventTimes as a failure message, where null means no failure.
     */
    public CueTimeline() {
        this.cueMap = new HashMap<>();
        this.eventTimes = null;
    }
}
