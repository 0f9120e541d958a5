/*
 * Gathers small static helpers and one adapter that implements several callback interfaces,
 * picking its behavior from the kind value fixed at construction. The static methods are
 * independent utilities for building strings, drawing vector paths, logging errors and copying ad
 * identifiers into a reporting event. fromBundle rebuilds either an ad schedule or a live-playback
 * configuration from a Bundle whose keys are base-36 index strings. invoke is called with an
 * analytics listener.
 */
package app.media;

import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.mbridge.msdk.foundation.tools.o0_2;

import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.source.q_2;
import io.ListenerList;

import java.util.ArrayList;

import player.PlayerCallback;

import net.pubnative.lite.sdk.analytics.ReportingEvent;
import net.pubnative.lite.sdk.models.Ad;

import analytics.AnalyticsListener;

import ads.AdSchedule;

import bundle.BundleValue;
import bundle.MediaItemInfo;

public final class BundleAdapter implements Consumer, PlayerCallback, BundleValue.Creator, ListenerList.Event {
    // Selects which of the shared implementations this instance performs.
    public final int kind;

    public BundleAdapter(int kind) {
        this.kind = kind;
    }

    public BundleAdapter(AnalyticsListener.EventTime eventTime, Object value, int kind) {
        this.kind = kind;
    }

    /**
     * Builds prefix followed by the decimal digits of value; for example concat(42, "id=") returns
     * "id=42".
     */
    public static String concat(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Draws a straight line to the absolute point (x, y), then a vertical segment dy units from
     * that point, then closes the current subpath back to its start. With (10, 5) and dy 3 the pen
     * passes (10, 5) and then (10, 8).
     */
    public static void lineToAndClose(PathBuilder builder, float x, float y, float dy) {
        builder.lineTo(x, y);
        builder.verticalLineToRelative(dy);
        builder.close();
    }

    /**
     * Changes the caller's builder: the exception message is added after whatever the builder
     * already holds, and the combined text is passed with tag to o0_2.b. A null message is
     * appended as the text null.
     */
    public static void appendErrorMessage(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        o0_2.b(tag, builder.toString());
    }

    public static void applyAdIds(Ad ad, ReportingEvent event) {
        // The ad's session id becomes the event's impression id, while the campaign and config ids
        // are copied under the same names.
        event.setImpId(ad.getSessionId());
        event.setCampaignId(ad.getCampaignId());
        event.setConfigId(ad.getConfigId());
    }

    @Override // io.bidmachine.media3.common.util.Consumer
    public final void accept(Object obj) {
        q_2.a(obj);
    }

    @Override // bundle.BundleValue.Creator
    public final BundleValue fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 7:
                // Keys are the base-36 string of each field index, so Integer.toString(1, 36) is
                // simply "1". A missing list yields an empty group array rather than null.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(1, 36));
                AdSchedule.AdGroup[] adGroups;
                if (parcelableArrayList == null) {
                    adGroups = new AdSchedule.AdGroup[0];
                } else {
                    adGroups = new AdSchedule.AdGroup[parcelableArrayList.size()];
                    for (int i = 0; i < parcelableArrayList.size(); i++) {
                        // Each list element must be a Bundle, and each is decoded by the ad
                        // group's own creator in list order.
                        adGroups[i] = (AdSchedule.AdGroup) AdSchedule.AdGroup.CREATOR.fromBundle((Bundle) parcelableArrayList.get(i));
                    }
                }
                // Absent keys fall back to 0 for the first long, the shown sentinel for the second
                // long, and 0 for the int, which is Bundle.getInt's default.
                return new AdSchedule(adGroups, bundle.getLong(Integer.toString(2, 36), 0L), bundle.getLong(Integer.toString(3, 36), -9223372036854775807L), bundle.getInt(Integer.toString(4, 36)));
            // Every kind other than 7 decodes a live configuration from keys "0" through "4", and
            // each absent key takes the fixed fallback shown.
            default:
                return new MediaItemInfo.LiveConfig(bundle.getLong(Integer.toString(0, 36), -9223372036854775807L), bundle.getLong(Integer.toString(1, 36), -9223372036854775807L), bundle.getLong(Integer.toString(2, 36), -9223372036854775807L), bundle.getFloat(Integer.toString(3, 36), -3.4028235E38f), bundle.getFloat(Integer.toString(4, 36), -3.4028235E38f));
        }
    }

    @Override // io.ListenerList.Event
    public final void invoke(Object obj) {
        int kind = this.kind;
        AnalyticsListener listener = (AnalyticsListener) obj;
        switch (kind) {
            case 9:
                listener.getClass();
                return;
            default:
                listener.getClass();
                return;
        }
    }
}
