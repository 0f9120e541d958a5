/*
 * Gathers several callback interfaces into one final class; the id field chooses the branch in
 * create, apply, fromBundle_2 and invoke, and the other interface methods ignore it. Static
 * helpers add encoded sizes, build and log strings, push layout values into a Compose node and
 * compare a JSON boolean. create either returns a shared scheduled executor or builds a session
 * handler around one lazily created coordinator. fromBundle decodes one of four rating kinds,
 * chosen by a type key.
 */
package androidx.compose.animation;

import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Density;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.android.gms.internal.play_billing.zzbi;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.ironsource.mediationsdk.logger.IronLog;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.fi.Function;

import io.Assertions;
import io.Loader;
import io.bidmachine.AdRequest;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

import kq.ComponentContainer;
import kq.ComponentMarker;
import kq.ComponentTypes;

import nl.SdkReporter;

import org.json.JSONObject;

import sr.SessionCoordinator;
import sr.SessionHandler;
import sr.SessionSubscriber;

import tl.SafeCall;

import um.HeartRating;
import um.PercentageRating;
import um.Rating;
import um.RatingBase;
import um.StarRating;
import um.ThumbRating;
import um.TrackFormat;

import player.analytics.AnalyticsListener2;

import xm.LoadInfo;

import yz.TwoArgFunction;

// Shared implementation of several callbacks; the id selects which behaviour applies.
public final class SwitchDispatcher implements Interpolator, com.facebook.internal.e.a_2, Function, LazyValue, Bundleable.Creator, ComponentMarker, Rating.Creator, Loader.Callback {
    /**
     * create branches on 14, apply on 9, fromBundle_2 on 11 and invoke on 18. Any other value
     * takes the default branch.
     */
    public final int id;

    public SwitchDispatcher(final int id) {
        this.id = id;
    }

    public static int addEncodedSize(final int value, final int first, final int second, final int third) {
        // Adds zzbi.zzx of value to the three sizes. Int addition wraps on overflow.
        return zzbi.zzx(value) + first + second + third;
    }

    public static String appendAdapterDetails(final com.applovin.impl.mediation.g adapter, final StringBuilder sb, final String s, final Bundle bundle) {
        // The adapter text, s and the bundle's toString are appended in that order. The returned
        // string includes anything already in the builder.
        sb.append(com.applovin.impl.mediation.g.c(adapter));
        sb.append(s);
        sb.append(bundle);
        return sb.toString();
    }

    public static String j(final StringBuilder sb, final String s, final char c) {
        // The builder keeps the additions, and the result holds its whole text, not only the
        // appended part.
        sb.append(s);
        sb.append(c);
        return sb.toString();
    }

    public static TwoArgFunction setMeasurePolicyAndDensity(final ComposeUiNode.Companion companion, final Composer composer, final MeasurePolicy measurePolicy, final Composer composer2, final Density density) {
        // The measure policy is written through composer and the density through composer2. The
        // layout-direction setter is returned unapplied, for the caller to use.
        Updater.set_impl_2(composer, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl_2(composer2, density, companion.getSetDensity());
        return companion.getSetLayoutDirection();
    }

    public static void logConcatenated(final String prefix, final String suffix, final Logger logger, final Level level) {
        // With string concatenation, a null prefix or suffix appears as "null". Whether anything
        // is written depends on the logger's level.
        logger.log(level, prefix + suffix);
    }

    public static void appendAndLogVerbose(final StringBuilder sb, final String s, final IronLog ironLog) {
        // The builder is changed in place, and the logged text includes everything already in it.
        sb.append(s);
        ironLog.verbose(sb.toString());
    }

    public static boolean optBooleanEquals(final JSONObject jsonObject, final String key, final Boolean expected) {
        // optBoolean returns false for a missing or unconvertible key, so expected false matches
        // an absent key. A null expected throws NullPointerException.
        return expected.equals(jsonObject.optBoolean(key));
    }

    @Override
    public final Object create(final ComponentContainer container) {
        // Id 14 returns the executor held by ExecutorsRegistrar.b. Every other id builds a
        // SessionHandler from all registered SessionSubscriber components.
        switch (this.id) {
            case 14: {
                return (ScheduledExecutorService)ExecutorsRegistrar.b.get();
            }
            default: {
                final Set subscribers = container.getAll(ComponentTypes.of(SessionSubscriber.class));
                // The unlocked read avoids the lock once a coordinator exists. The second read
                // under the class lock makes a thread that waited reuse the instance created
                // before it, so handlers built here share a single coordinator.
                SessionCoordinator coordinator = SessionCoordinator.instance;
                if (coordinator == null) {
                    synchronized (SessionCoordinator.class) {
                        coordinator = SessionCoordinator.instance;
                        if (coordinator == null) {
                            coordinator = new SessionCoordinator();
                            SessionCoordinator.instance = coordinator;
                        }
                    }
                }
                return new SessionHandler(subscribers, coordinator);
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        // Id 9 converts a query parameter pair, and every other id converts a Param. A mismatched
        // argument type throws ClassCastException.
        switch (this.id) {
            case 9: {
                return TextUtils.a((UrlQuerySanitizer.ParameterValuePair)o);
            }
            default: {
                return Report.a((Param)o);
            }
        }
    }

    @Override
    public final void c(final boolean b) {
        // Does nothing when b is false.
        if (b) {
            final SdkReporter instance = SdkReporter.INSTANCE;
            if (!SafeCall.isDisabled(SdkReporter.class)) {
                try {
                    // enabled is set before start runs, so it stays true if start throws; that
                    // Throwable is passed to SafeCall.handleError.
                    SdkReporter.enabled = true;
                    SdkReporter.INSTANCE.start();
                }
                catch (final Throwable t) {
                    SafeCall.handleError(SdkReporter.class, t);
                }
            }
        }
    }

    @Override
    public final float getInterpolation(final float n) {
        // Progress goes through Transition.e for every id.
        return Transition.e(n);
    }

    @Override
    public final Bundleable fromBundle_2(final Bundle bundle) {
        // Id 11 decodes DeviceInfo, and every other id decodes a TrackGroup.
        switch (this.id) {
            case 11: {
                return DeviceInfo.a(bundle);
            }
            default: {
                return TrackGroup.a(bundle);
            }
        }
    }

    @Override
    public final void invoke(final Object o) {
        // Both branches only cast and call getClass. A null argument throws NullPointerException.
        switch (this.id) {
            case 18: {
                ((AnalyticsListener2)o).getClass();
                break;
            }
            default: {
                ((AnalyticsListener2)o).getClass();
                break;
            }
        }
    }

    // The arguments are not kept; only the id is recorded.
    public SwitchDispatcher(final int index, final long time, final AnalyticsListener2.EventData eventData) {
        // Id 18 sends invoke into its case 18 branch.
        this.id = 18;
    }

    @Override
    public final Rating fromBundle(final Bundle bundle) {
        // Key "0" holds the rating type and defaults to -1. A bundle without it reaches the
        // default branch and throws IllegalArgumentException.
        int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
        switch (ratingType) {
            default: {
                throw new IllegalArgumentException(android.support.v4.media.b.d(ratingType, "Unknown RatingType: "));
            }
            case 0: {
                // Rechecks the type the switch already matched, so the check holds whenever this
                // case runs.
                Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 0);
                Object rating;
                // Key "1" records whether a value was stored. Only then is key "2" read; otherwise
                // an unrated HeartRating is built.
                if (bundle.getBoolean(Integer.toString(1, 36), false)) {
                    rating = new HeartRating(bundle.getBoolean(Integer.toString(2, 36), false));
                }
                else {
                    rating = new HeartRating();
                }
                return (RatingBase)rating;
            }
            case 1: {
                Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 1);
                final float percent = bundle.getFloat(Integer.toString(1, 36), -1.0f);
                RatingBase ratingBase;
                // -1.0f marks a missing percentage and selects the unrated constructor.
                if (percent == -1.0f) {
                    ratingBase = new PercentageRating();
                }
                else {
                    ratingBase = new PercentageRating(percent);
                }
                return ratingBase;
            }
            case 2: {
                Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 2);
                // maxStars defaults to 5. Example: a bundle holding only type 2 yields
                // StarRating(5) with no star value.
                final int maxStars = bundle.getInt(Integer.toString(1, 36), 5);
                final float starRating = bundle.getFloat(Integer.toString(2, 36), -1.0f);
                RatingBase ratingBase2;
                if (starRating == -1.0f) {
                    ratingBase2 = new StarRating(maxStars);
                }
                else {
                    ratingBase2 = new StarRating(maxStars, starRating);
                }
                return ratingBase2;
            }
            case 3: {
                Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 3);
                Object thumbRating;
                // Key "1" again decides whether key "2" is read or an unrated ThumbRating is
                // built.
                if (bundle.getBoolean(Integer.toString(1, 36), false)) {
                    thumbRating = new ThumbRating(bundle.getBoolean(Integer.toString(2, 36), false));
                }
                else {
                    thumbRating = new ThumbRating();
                }
                return (RatingBase)thumbRating;
            }
        }
    }

    // The arguments are not kept; only the id is recorded.
    public SwitchDispatcher(final AnalyticsListener2.EventData eventData, final TrackFormat format, final LoadInfo loadInfo) {
        // Id 19 matches no case and takes the default branch in each switch.
        this.id = 19;
    }

    @Override
    public final Object get() {
        // Each call asks AdRequest.e again; nothing is cached in this object.
        return AdRequest.e();
    }
}
