package androidx.room;

import android.content.Context;

import com.amazon.device.ads.DTBAdRequest;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.q1_2;
import com.inmobi.media.y5_2;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.ur_2;
import com.mobilefuse.sdk.MobileFuseOmniAd;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;

import io.bidmachine.InitializationCallback;
import io.bidmachine.media3.exoplayer.dash.DashMediaSource;
import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper;

import net.pubnative.lite.sdk.location.HyBidLocationManager;
import net.pubnative.lite.sdk.vpaid.protocol.BridgeEventHandler;

// Runs one of several deferred single-object calls, selected by b_4.
public final class l_2 implements Runnable {

    /**
     * Codes 0 to 15 map to explicit cases, and anything else, including negatives, runs the
     * default.
     */
    public final int b_4;
    public final Object c;

    /**
     * The target comes first and the code second, for example new l_2(liveData, 0).
     */
    public l_2(Object target, int kind) {
        this.b_4 = kind;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (b_4) {
            case 0:
                RoomTrackingLiveData.a((RoomTrackingLiveData) this.c);
                return;
            case 1:
                DTBAdRequest.a((DTBAdRequest) this.c);
                return;
            case 2:
                com.applovin.impl.mediation.g.l((com.applovin.impl.mediation.g) this.c);
                return;
            case 3:
                com.ironsource.lifecycle.b.b((com.ironsource.lifecycle.b) this.c);
                return;
            case 4:
                // This code carries an error value rather than a component instance.
                ur_2.h((IronSourceError) this.c);
                return;
            case 5:
                MobileFuseOmniAd.c((MobileFuseOmniAd) this.c);
                return;
            case 6:
                // The stored object is itself a Runnable here, and it is handed on to the callee
                // rather than owning the call.
                LinkHandler.c((Runnable) this.c);
                return;
            case 7:
                // A Context is stored for this code, so construction must supply one or the cast
                // fails at run time.
                OMViewabilityPlugin.e((Context) this.c);
                return;
            case 8:
                HyBidLocationManager.a((HyBidLocationManager) this.c);
                return;
            case 9:
                InMobiAudio.a((InMobiAudio) this.c);
                return;
            case 10:
                q1_2.c((q1_2) this.c);
                return;
            case 11:
                y5_2.c((y5_2) this.c);
                return;
            case 12:
                ((BridgeEventHandler) this.c).onAdStopped();
                return;
            case 13:
                ((InitializationCallback) this.c).onInitialized();
                return;
            case 14:
                DashMediaSource.a((DashMediaSource) this.c);
                return;
            case 15:
                HlsSampleStreamWrapper.b((HlsSampleStreamWrapper) this.c);
                return;
            // Code 16 and above, as well as negative codes, end up here.
            default:
                io.bidmachine.rendering.internal.adform.video.a_2.x((io.bidmachine.rendering.internal.adform.video.a_2) this.c);
        }
    }
}
