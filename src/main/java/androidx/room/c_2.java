/*
 * Defers a call that needs two objects. The constructor stores an opcode followed by the two
 * values, and run() casts each value to the type its branch expects and hands both on together.
 * Both values are held as Object, so type mismatches surface only when the task runs. Opcodes 0
 * through 12 have dedicated branches; any other value goes to Store.a, with the first value cast
 * to Integer and the second to String.
 */
package androidx.room;

import android.graphics.SurfaceTexture;
import android.view.View;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.applovin.impl.am_2;
import com.applovin.impl.pe_2;
import com.applovin.impl.rk_2;
import com.applovin.impl.v9_2;
import com.google.android.gms.ads.AdValue;
import com.inmobi.media.p5_2;
import com.ironsource.cl_2;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.services.store.core.api.Store;

import crashlytics.BannerEvent;

import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.NetworkTypeObserver;

import network.NetworkTypeListener;

import video.VideoEventDispatcher;

public final class c_2 implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;
    
    public c_2(int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                MultiInstanceInvalidationClient$callback$1.g((MultiInstanceInvalidationClient) this.first, (String[]) this.second);
                return;
            case 1:
                DTBAdMRAIDBannerController.u((DTBAdMRAIDBannerController) this.first, (View) this.second);
                return;
            case 2:
                am_2.e((am_2) this.first, (pe_2) this.second);
                return;
            case 3:
                rk_2.b((rk_2) this.first, (SurfaceTexture) this.second);
                return;
            case 4:
                v9_2.G((v9_2) this.first, (String) this.second);
                return;
            case 5:
                cl_2.h((cl_2) this.first, (LevelPlayAdInfo) this.second);
                return;
            case 6:
                p5_2.b((p5_2) this.first, (String) this.second);
                return;
            case 7:
                FragmentStrictMode.a((String) this.first, (Violation) this.second);
                return;
            case 8:
                {
                    // The network type is queried when the task runs, not when it is queued, so
                    // the listener receives the value that is current at delivery time.
                    int networkType = ((NetworkTypeObserver) this.first).getNetworkType();
                    ((NetworkTypeListener) this.second).onNetworkTypeChanged(networkType);
                    return;
                }
            case 9:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d.c_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d.c_2) this.first,
                        (AdValue) this.second);
                return;
            case 10:
                DrmSessionEventListener.EventDispatcher.a((DrmSessionEventListener.EventDispatcher) this.first,
                        (DrmSessionEventListener) this.second);
                return;
            case 11:
                ((VideoEventDispatcher) this.first).listener.this$0.analyticsCollector.onVideoDecoderReleased((String) this.second);
                return;
            case 12:
                ((BannerEvent) this.first).setFlag((String) this.second, Boolean.FALSE);
                return;
            default:
                // A null first value casts to Integer without error and is passed on as null.
                Store.a((Integer) this.first, (String) this.second);
                return;
        }
    }
}
