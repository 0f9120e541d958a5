package androidx.work.impl.constraints.trackers;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.webkit.WebView;

import com.applovin.impl.mg_2;
import com.applovin.impl.tb_2;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.media.D5;
import com.inmobi.media.J1;
import com.inmobi.media.y5_2;
import com.ironsource.aj_2;
import com.ironsource.cl_2;
import com.ironsource.ku;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.sdk.controller.v_2;
import com.smaato.sdk.core.linkhandler.IntentLauncher;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.video.vast.widget.element.VastElementView;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.bidmachine.a0_2;
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.d;
import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;
import io.bidmachine.protobuf.Waterfall;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import license.LicenseRequest;

// Runs one of several deferred two-argument calls, selected by b_4.
public final class a_2 implements Runnable {

    /**
     * Codes 0 to 15 have explicit cases, and any other value takes the default.
     */
    public final int b_4;
    public final Object c;
    public final Object d_3;

    /**
     * Unlike the single- and three-object runnables, this constructor takes the code first and
     * then the two objects, for example new a_2(0, listeners, tracker).
     */
    public a_2(int kind, Object target, Object arg) {
        this.b_4 = kind;
        this.c = target;
        this.d_3 = arg;
    }

    @Override
    public final void run() {
        switch (b_4) {
            case 0:
                // The first object is a List, and the tracker comes second, so putting the tracker
                // in the first slot fails the cast with ClassCastException.
                ConstraintTracker.a((List) this.c, (ConstraintTracker) this.d_3);
                return;
            case 1:
                mg_2.f((mg_2) this.c, (WebView) this.d_3);
                return;
            case 2:
                tb_2.a((tb_2) this.c, (Context) this.d_3);
                return;
            case 3:
                aj_2.c((aj_2) this.c, (IronSourceError) this.d_3);
                return;
            case 4:
                cl_2.s((cl_2) this.c, (LevelPlayAdInfo) this.d_3);
                return;
            case 5:
                ku.c((ku) this.c, (TestSuiteActivity) this.d_3);
                return;
            case 6:
                v_2.i((v_2) this.c, (String) this.d_3);
                return;
            case 7:
                IntentLauncher.a((IntentLauncher) this.c, (Intent) this.d_3);
                return;
            case 8:
                // Both objects here are helpers, a Runnable and an AtomicBoolean, rather than a
                // target instance plus an argument.
                Threads.c((Runnable) this.c, (AtomicBoolean) this.d_3);
                return;
            case 9:
                // This case takes a Map and a String, so neither slot holds an instance of the
                // class being called.
                D5.a((Map) this.c, (String) this.d_3);
                return;
            case 10:
                y5_2.a((y5_2) this.c, (J1) this.d_3);
                return;
            case 11:
                VastElementView.g((VastElementView) this.c, (String) this.d_3);
                return;
            case 12:
                a0_2.c((a0_2) this.c, (Context) this.d_3);
                return;
            case 13:
                WaterfallLoader.c((WaterfallLoader) this.c, (Waterfall.Configuration.AdUnit) this.d_3);
                return;
            case 14:
                d.b.b((d.b) this.c, (RewardedAd) this.d_3);
                return;
            case 15:
                MediaSourceList.a_2.d((MediaSourceList.a_2) this.c, (Pair) this.d_3);
                return;
            // Any code from 16 upward, or any negative code, reaches this call.
            default:
                OfflineLicenseHelper.b((OfflineLicenseHelper) this.c, (LicenseRequest) this.d_3);
        }
    }
}
