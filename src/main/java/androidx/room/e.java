/*
 * Defers a two-object call selected by an opcode. The constructor takes the opcode first, then the
 * two values, and run() casts them to the types its branch expects before calling the helper. As
 * in c_2, the casts happen only when the task executes, so a wrong pairing shows up as
 * ClassCastException on the running thread. Opcodes 0 through 10 are explicit; every other value
 * calls h1_2.a with the second value cast to NoArgFunction.
 */
package androidx.room;

import com.applovin.impl.gc_2;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.inmobi.media.S9;
import com.inmobi.media.w0_2;
import com.ironsource.adapters.mintegral.MintegralAdapter;
import com.ironsource.cl_2;
import com.mbridge.msdk.out.MBBannerView;
import com.ogury.ad.internal.h1_2;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.unity3d.mediation.LevelPlayAdError;

import functions.NoArgFunction;

import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;
import io.bidmachine.media3.exoplayer.PlayerMessage;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;

import java.util.List;

public final class e implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;
    
    public e(int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                QueryInterceptorDatabase.c((QueryInterceptorDatabase) this.first, (String) this.second);
                return;
            case 1:
                gc_2.A((AppLovinBidTokenCollectionListener) this.first, (String) this.second);
                return;
            case 2:
                com.applovin.impl.sdk.j_2.h((com.applovin.impl.sdk.j_2) this.first, (AppLovinSdk.SdkInitializationListener) this.second);
                return;
            case 3:
                // The banner view comes first and the adapter second, the reverse of the
                // receiver-first order most branches use, so callers must build this task as (3,
                // view, adapter).
                MintegralAdapter.d((MBBannerView) this.first, (MintegralAdapter) this.second);
                return;
            case 4:
                // The roles swap here: second is the cl_2 receiver and first is the
                // LevelPlayAdError, so the error must be passed as the first value.
                cl_2.o((cl_2) this.second, (LevelPlayAdError) this.first);
                return;
            case 5:
                SmaatoSdkRepository.l((SmaatoSdkRepository) this.first, (List) this.second);
                return;
            case 6:
                EventListenerNotifications.a((EventListenerNotifications) this.first, (InterstitialRequestError) this.second);
                return;
            case 7:
                w0_2.c((w0_2) this.first, (S9) this.second);
                return;
            case 8:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2.b.a((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2.b) this.first,
                        (AdManagerInterstitialAd) this.second);
                return;
            case 9:
                // Both values are forwarded unchanged to ExoPlayerImplInternal.b, and this task
                // keeps a reference to the PlayerMessage until run() executes.
                ExoPlayerImplInternal.b((ExoPlayerImplInternal) this.first, (PlayerMessage) this.second);
                return;
            case 10:
                AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher) this.first,
                        (DecoderCounters) this.second);
                return;
            default:
                h1_2.a((h1_2) this.first, (NoArgFunction) this.second);
                return;
        }
    }
}
