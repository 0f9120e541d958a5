/*
 * Declares one analytics sink that is a player listener and also receives the other listener types
 * it extends. It adds audio and video renderer callbacks for codec errors, decoder setup and
 * release, enable and disable with decoder counters, format changes and frame timing. Setup and
 * teardown belong to the same contract through setPlayerInfo, attachPlayer and release.
 */
package player.analytics;

import android.os.Looper;

import androidx.annotation.Nullable;

import aq.ItemList;

import sn.BannerEvent;
import sn.BannerPosition;

import um.Format;
import um.Player;

public interface AnalyticsCollector2 extends Player.Listener, BannerEvent, ho.EventDispatcher.Listener, com.google.android.exoplayer2.drm.c_2 {
    void notifySeekStarted();

    void onAudioCodecError(Exception error);

    void onAudioDecoderInitialized(String decoderName, long initializedTimestamp, long initializationDuration);

    void onAudioDecoderReleased(String decoderName);

    void onAudioDisabled(xm.DecoderCounters counters);

    void onAudioEnabled(xm.DecoderCounters counters);

    /**
     * reuseInfo may be null, so implementations must cope with a format change that carries no
     * reuse details.
     */
    void onAudioInputFormatChanged(Format format, @Nullable xm.DecoderReuseInfo reuseInfo);

    void onAudioPositionAdvancing(long playoutStartTime);

    void onAudioSinkError(Exception error);

    void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onDroppedFrames(int count, long elapsedMs);

    /**
     * mediaLoadData is nullable; a null value means no period id is tied to the load.
     */
    void onLoadStarted(ItemList queue, @Nullable BannerPosition.MediaPeriodId mediaLoadData);

    void onRenderedFirstFrame(Object output, long renderTime);

    void onVideoCodecError(Exception error);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestamp, long initializationDuration);

    void onVideoDecoderReleased(String decoderName);

    void onVideoDisabled(xm.DecoderCounters counters);

    void onVideoEnabled(xm.DecoderCounters counters);

    void onVideoFrameProcessingOffset(long totalProcessingOffset, int frameCount);

    /**
     * Same nullable reuseInfo rule as the audio variant.
     */
    void onVideoInputFormatChanged(Format format, @Nullable xm.DecoderReuseInfo reuseInfo);

    void setPlayerInfo(PlayerInfo playerInfo);

    /**
     * The Looper is handed over with the player, so implementations can tie their work to that
     * thread.
     */
    void attachPlayer(Player player, Looper looper);

    void release();
}
