package androidx.room;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.inmobi.media.f8_2;
import com.inmobi.media.x7_2;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.ironsource.kl_2;
import com.ironsource.zk_2;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.vungle.ads.q0_2;
import com.vungle.ads.q0_2$b;

import dropdown.DropdownIconDelegate;

import go.StartController;

import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.rendering.ad.view.AdView;

import java.lang.ref.WeakReference;

import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity;

// Runs one of several deferred single-object calls, selected by b_4.
public final class k_2 implements Runnable {

    /**
     * Codes 0 to 16 select named cases, and 17 or any other value falls to the default branch.
     */
    public final int b_4;
    public final Object c;

    /**
     * The target comes first and the code second, the reverse of the order in which the fields are
     * declared.
     */
    public k_2(Object target, int kind) {
        this.b_4 = kind;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (b_4) {
            case 0:
                QueryInterceptorStatement.c((QueryInterceptorStatement) this.c);
                return;
            case 1:
                DTBAdMRAIDInterstitialController.j((DTBAdMRAIDInterstitialController) this.c);
                return;
            case 2:
                com.applovin.exoplayer2.ui.b.b((com.applovin.exoplayer2.ui.b) this.c);
                return;
            case 3:
                com.applovin.impl.sdk.j_2.m((com.applovin.impl.sdk.j_2) this.c);
                return;
            case 4:
                kl_2.h((kl_2) this.c);
                return;
            case 5:
                zk_2.s((zk_2) this.c);
                return;
            case 6:
                BannerViewModel.k((BannerViewModel) this.c);
                return;
            case 7:
                ((IUnityAdsInitializationListener) this.c).onInitializationComplete();
                return;
            case 8:
                q0_2$b.d((q0_2) this.c);
                return;
            case 9:
                com.vungle.ads.internal.presenter.f.e((com.vungle.ads.internal.presenter.f) this.c);
                return;
            case 10:
                AdView.q((AdView) this.c);
                return;
            case 11:
                f8_2.b((f8_2) this.c);
                return;
            case 12:
                // For this code the stored object is a WeakReference rather than the instance
                // itself, so it must be wrapped in one before construction or the cast fails.
                x7_2.b((WeakReference) this.c);
                return;
            case 13:
                ((StartController) this.c).startable.start();
                return;
            case 14:
                InMobiUnifiedIdService.a((InMobiUserDataModel) this.c);
                return;
            case 15:
                FullScreenAd.l((FullScreenAd) this.c);
                return;
            case 16:
                DropdownIconDelegate delegate = (DropdownIconDelegate) this.c;
                boolean isPopupShowing = delegate.dropdownView.isPopupShowing();
                // The callback fires before popupShowing is updated, so during it the field still
                // holds the earlier state; for example, when the popup has just opened, the
                // argument is true while the field may still read false.
                delegate.onPopupShowingChanged(isPopupShowing);
                delegate.popupShowing = isPopupShowing;
                return;
            default:
                VastInterstitialActivity.d((VastInterstitialActivity) this.c);
        }
    }
}
