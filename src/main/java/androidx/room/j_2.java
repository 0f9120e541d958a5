/*
 * Holds up to three objects and an int code, and on run() casts the objects to the types of one
 * fixed static call and invokes it, so one class can stand in for many different deferred tasks.
 * The code is set at construction and selects exactly one branch. The objects are cast only when
 * run() executes, so a code paired with objects of the wrong types fails with ClassCastException
 * at that moment rather than when the task is built.
 */
package androidx.room;

import android.app.Activity;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.applovin.impl.fm_2;
import com.applovin.impl.gc_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.yj_2;
import com.applovin.impl.zj_2;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.SdkProperties;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

import java.util.Map;

// Runs one of several deferred three-argument calls, selected by b.
public final class j_2 implements Runnable {

    /**
     * Branch selector: codes 0 to 8 each pick a named case, and every other value runs the default
     * branch.
     */
    public final int b;
    /**
     * In every case except 6, this is the object that owns the call and is passed as its first
     * argument.
     */
    public final Object c;
    public final Object d;
    public final Object f;

    /**
     * Parameters arrive as target, arg, extra, kind but are stored as c, d, f, b; for example, new
     * j_2(db, query, program, 0) later calls QueryInterceptorDatabase.p(db, query, program).
     */
    public j_2(Object target, Object arg, Object extra, int kind) {
        this.b = kind;
        this.c = target;
        this.d = arg;
        this.f = extra;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                QueryInterceptorDatabase.p((QueryInterceptorDatabase) this.c,
                        (SupportSQLiteQuery) this.d, (QueryInterceptorProgram) this.f);
                return;
            case 1:
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) this.c,
                        (String) this.d, (String) this.f);
                return;
            case 2:
                fm_2.e((fm_2) this.c,
                        (zj_2) this.d, (yj_2.a_2) this.f);
                return;
            case 3:
                gc_2.j((AppLovinAdRewardListener) this.c,
                        (AppLovinAd) this.d, (Map) this.f);
                return;
            case 4:
                MaxAdViewImpl.c((MaxAdViewImpl) this.c,
                        (com.applovin.impl.mediation.ads.a_2.a_3) this.d, (com.applovin.impl.mediation.d.b) this.f);
                return;
            case 5:
                com.applovin.impl.mediation.g.a((com.applovin.impl.mediation.g) this.c,
                        (MaxAdapterResponseParameters) this.d, (Activity) this.f);
                return;
            // The order flips here: d is passed first as the listener and c second, so this case
            // needs the notifications object in the first constructor slot and the listener in the
            // second.
            case 6:
                EventListenerNotifications.c((EventListener) this.d,
                        (EventListenerNotifications) this.c, (Throwable) this.f);
                return;
            case 7:
                SdkProperties.a((IUnityAdsInitializationListener) this.c,
                        (UnityAds.UnityAdsInitializationError) this.d, (String) this.f);
                return;
            case 8:
                MediaSourceList.a_2.i((MediaSourceList.a_2) this.c,
                        (Pair) this.d, (MediaLoadData) this.f);
                return;
            // Reached for any code outside 0 to 8, such as 9 or -1, so an unrecognised code still
            // runs this call instead of doing nothing.
            default:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) this.c,
                        (Format) this.d, (DecoderReuseEvaluation) this.f);
        }
    }
}
