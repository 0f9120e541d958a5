/*
 * Runs one deferred action on a single stored target, chosen by opcode. The constructor records
 * both, and run() casts the target to the type the selected branch needs before invoking it. Most
 * branches pass the target to a static helper; a few call an instance method directly or reach
 * through an inner class's enclosing instance. Opcodes 0 through 17 have their own branches, and
 * every other value runs the SmaatoRewardedVideoAdapter branch, so a mistyped opcode still
 * attempts that cast.
 */
package androidx.room;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.inmobi.media.P;
import com.ironsource.adapters.smaato.rewardedvideo.SmaatoRewardedVideoAdapter;
import com.ironsource.cl_2;
import com.ironsource.md_2;
import com.ironsource.wi_2;
import com.mobilefuse.sdk.AdmCacheMonitor;
import com.mobilefuse.sdk.MobileFuseRewardedAd;
import com.mobilefuse.sdk.omid.viewtree.ViewTreeInspector;
import com.mobilefuse.sdk.vast.VastAdRenderer;
import com.smaato.sdk.core.util.appbackground.AppBackgroundAwareScheduler;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdViewModel$a;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$b;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

import io.bidmachine.ads.networks.gam_dynamic.InternalAd;

import net.pubnative.lite.sdk.mraid.MRAIDView;

public final class b implements Runnable {
    public final int opcode;
    public final Object target;
    
    public b(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                MultiInstanceInvalidationClient.a((MultiInstanceInvalidationClient) this.target);
                return;
            case 1:
                AppBackgroundAwareScheduler.a((AppBackgroundAwareScheduler) this.target);
                return;
            case 2:
                DTBAdMRAIDBannerController.t((DTBAdMRAIDBannerController) this.target);
                return;
            case 3:
                cl_2.r((cl_2) this.target);
                return;
            case 4:
                md_2.i((md_2) this.target);
                return;
            case 5:
                wi_2.g((wi_2) this.target);
                return;
            case 6:
                AdmCacheMonitor.b((AdmCacheMonitor) this.target);
                return;
            case 7:
                MobileFuseRewardedAd.g((MobileFuseRewardedAd) this.target);
                return;
            case 8:
                VastAdRenderer.f((VastAdRenderer) this.target);
                return;
            case 9:
                ((RichMediaWebView) this.target).destroy();
                return;
            case 10:
                ((VastVideoPlayerPresenter$b) this.target).this$0.onClickFailure();
                return;
            case 11:
                VastVideoAdPlayerView.b((VastVideoAdPlayerView) this.target);
                return;
            case 12:
                // The helper belongs to P, but the target is cast to com.inmobi.media.d, so
                // callers must pass that type for opcode 12.
                P.b((com.inmobi.media.d) this.target);
                return;
            case 13:
                ((com.google.android.exoplayer2.ui.d) this.target).n();
                return;
            case 14:
                ViewTreeInspector.a((ViewTreeInspector) this.target);
                return;
            case 15:
                InternalAd.a((InternalAd) this.target);
                return;
            case 16:
                MRAIDView.f((MRAIDView) this.target);
                return;
            case 17:
                ((RewardedAdViewModel$a) this.target).this$0.rewardedAdDelegate.showAd();
                return;
            default:
                SmaatoRewardedVideoAdapter.a((SmaatoRewardedVideoAdapter) this.target);
                return;
        }
    }
}
