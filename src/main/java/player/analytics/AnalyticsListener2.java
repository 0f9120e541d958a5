/*
 * Defines an analytics listener whose callbacks all default to no-ops, so implementers override
 * only what they need. Two value types travel with the callbacks: Events, which pairs a flag set
 * of event ids with one PositionInfo per set id, and PositionInfo, an immutable snapshot of timing
 * and timeline position used as a value with matching equals and hashCode.
 */
package player.analytics;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import aq.ObjectUtils;

import io.FlagSet;

import java.util.Arrays;

import jo.Metadata;

import sn.BannerPosition;
import sn.PlaybackParameters;

import um.Player;
import um.Timeline;
import um.TimelineState;

public interface AnalyticsListener2 {

    /**
     * Keeps only the infos whose keys are set in flags; extra entries in the passed array are
     * dropped.
     */
    final class Events {
        public final FlagSet flags;
        public final SparseArray<PositionInfo> eventInfos;

        public Events(FlagSet flagSet, SparseArray<PositionInfo> infos) {
            this.flags = flagSet;
            // Capacity matches the number of set flags, so the array never grows while filling.
            SparseArray<PositionInfo> collected = new SparseArray<>(flagSet.values.size());
            for (int index = 0; index < flagSet.values.size(); index++) {
                // Example: flags holding ids 3 and 7 give eventInfos entries at keys 3 and 7 from
                // infos.get(3) and infos.get(7).
                int key = flagSet.keyAt(index);
                PositionInfo info = infos.get(key);
                // Forces a NullPointerException when infos has no entry for a set flag, so
                // construction fails instead of storing a null.
                info.getClass();
                collected.append(key, info);
            }
            this.eventInfos = collected;
        }

        /**
         * Reads the flag set only, not eventInfos; an id can be tested here without its info ever
         * being looked up.
         */
        public final boolean hasEvent(int event) {
            return this.flags.values.get(event);
        }
    }

    /**
     * Holds two parallel sets of position data of the same types: one for the event (timeline,
     * windowIndex, mediaPeriodId, eventPositionMs) and one prefixed current, plus content
     * positions and a realtime stamp.
     */
    final class PositionInfo {
        public final long contentBufferedPositionMs;
        public final long contentPositionMs;
        public final Timeline currentTimeline;
        public final int currentWindowIndex;

        @Nullable
        public final BannerPosition.MediaPeriodId currentMediaPeriodId;
        public final long eventPositionMs;

        @Nullable
        public final BannerPosition.MediaPeriodId mediaPeriodId;
        public final long realtimeMs;
        public final Timeline timeline;
        public final int windowIndex;

        public PositionInfo(long realtimeMs, Timeline timeline, int windowIndex, @Nullable BannerPosition.MediaPeriodId mediaPeriodId, long eventPositionMs, Timeline currentTimeline, int currentWindowIndex, @Nullable BannerPosition.MediaPeriodId currentMediaPeriodId, long contentPositionMs, long contentBufferedPositionMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPositionMs = eventPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.contentPositionMs = contentPositionMs;
            this.contentBufferedPositionMs = contentBufferedPositionMs;
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            boolean result = true;
            if (this == obj) {
                return true;
            }
            // Exact class match is required; any other type or null is unequal.
            if (obj == null || PositionInfo.class != obj.getClass()) {
                return false;
            }
            PositionInfo positionInfo = (PositionInfo) obj;
            // All ten fields must match: primitives by value, object fields through
            // ObjectUtils.areEqual, which also covers the nullable period ids.
            if (this.realtimeMs != positionInfo.realtimeMs || this.windowIndex != positionInfo.windowIndex || this.eventPositionMs != positionInfo.eventPositionMs || this.currentWindowIndex != positionInfo.currentWindowIndex || this.contentPositionMs != positionInfo.contentPositionMs || this.contentBufferedPositionMs != positionInfo.contentBufferedPositionMs || !ObjectUtils.areEqual(this.timeline, positionInfo.timeline) || !ObjectUtils.areEqual(this.mediaPeriodId, positionInfo.mediaPeriodId) || !ObjectUtils.areEqual(this.currentTimeline, positionInfo.currentTimeline) || !ObjectUtils.areEqual(this.currentMediaPeriodId, positionInfo.currentMediaPeriodId)) {
                result = false;
            }
            return result;
        }

        @Override
        public final int hashCode() {
            // Hashes the same ten fields equals compares, so equal snapshots always give equal
            // hash codes.
            return Arrays.hashCode(new Object[]{Long.valueOf(this.realtimeMs), this.timeline, Integer.valueOf(this.windowIndex), this.mediaPeriodId, Long.valueOf(this.eventPositionMs), this.currentTimeline, Integer.valueOf(this.currentWindowIndex), this.currentMediaPeriodId, Long.valueOf(this.contentPositionMs), Long.valueOf(this.contentBufferedPositionMs)});
        }
    }

    default void onDecoderCountersUpdated(xm.DecoderCounters counters) {
    }

    default void onEventsChanged(Player player, Events events) {
    }

    default void onMetadata(Metadata metadata) {
    }

    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    default void onPlaybackStateChangedWithInfo(PositionInfo oldPositionInfo, PlaybackParameters newPositionInfo) {
    }

    default void onPositionDiscontinuity(int reason) {
    }

    default void onPositionDiscontinuityWithInfo(int reason, long position, PositionInfo oldPositionInfo) {
    }

    default void onTimelineChanged(TimelineState timeline) {
    }
}
