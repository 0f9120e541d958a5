/*
 * Bundles several library callback interfaces into one class whose kind code and two untyped
 * arguments are fixed at construction. Each callback method casts first and second to the types
 * that callback expects and hands them, with any argument it receives, to a static helper. A
 * caller must therefore pass values that match the callback the instance will be registered as,
 * because a mismatch shows up as a ClassCastException only when the callback fires. RateUsHelper,
 * for example, builds one with kind 0, a review manager and an activity, and registers it as a
 * Task completion listener.
 */
package com.lorrafen.unity;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

import qr.z_2;

public final class CallbackDispatcher implements OnCompleteListener, LazyValue, ListenerSet.Event, rm.b.a_2, Continuation, NonNullConsumer {
    /**
     * Only invoke reads this value; the other callbacks ignore it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }


    @Override
    public Object get() {
        return InternalAd.b((InternalAd) this.first, (Waterfall.Result.EstimatedPrice) this.second);
    }

    @Override
    public Object execute() {
        return ((pm.i_2) this.first).c.M((jm.j_2) this.second);
    }

    @Override
    public void invoke(Object obj) {
        // Only kind 2 takes the media-load-data path; every other value, 0 and 1 included, falls
        // to default and treats second as DecoderCounters.
        switch (this.kind) {
            default:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                DecoderCounters decoderCounters = (DecoderCounters) this.second;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.X(eventTime, decoderCounters, analyticsListener);
                break;
            case 2:

                AnalyticsListener.EventTime eventTime1 = (AnalyticsListener.EventTime) this.first;
                MediaLoadData mediaLoadData = (MediaLoadData) this.second;
                AnalyticsListener analyticsListener1 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.a(eventTime1, mediaLoadData, analyticsListener1);
                break;
        }
    }

    @Override
    public void onComplete(Task task) {
        // Runs when the request task from RateUsHelper.ShowRateUsDialog finishes, so first must be
        // the review manager and second the activity, in that order.
        RateUsHelper.onReviewFlowComplete((com.google.android.play.core.review.b) first, (Activity) second, task);
    }

    @Override
    public Object then(Task task) {
        z_2 newWebRtcLibWrapper = (z_2) this.first;
        String propertyName = (String) this.second;
        // Locks on the object itself, so the removal is serialized with any other code that
        // synchronizes on the same instance.
        synchronized (newWebRtcLibWrapper) {
            newWebRtcLibWrapper.b.remove(propertyName);
        }
        // Returns the incoming task unchanged, so the next step in a continuation chain still sees
        // the original result or failure.
        return task;
    }

    @Override
    public void accept(Object obj) {
        ParseResult postParsingProcessor =  (ParseResult) obj;
        VerificationParser.f((Verification.Builder) first, (List) second, postParsingProcessor);

    }
}
