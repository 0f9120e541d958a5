/*
 * Packs seventeen explicit deferred actions, plus a default, into one Runnable class. The
 * constructor stores a target and an opcode, and run() switches on the opcode, casts the target to
 * the type that branch needs and calls one helper with it. The cast happens only when run()
 * executes, so pairing an opcode with a target of the wrong type throws ClassCastException on
 * whichever thread runs the task, not where the task was built. Every opcode other than 0 through
 * 16, negatives included, reaches the default branch.
 */
package androidx.room;

import android.content.Context;

import com.inmobi.media.N;
import com.inmobi.media.S9;
import com.inmobi.media.u9_2;
import com.ironsource.adapters.bidmachine.banner.BidMachineBannerAdapter;
import com.ironsource.fd_2;
import com.ironsource.m6_2;
import com.ironsource.wi_2;
import com.mobilefuse.sdk.AdRendererContainer;
import com.vungle.ads.q_2;
import com.vungle.ads.q_2$b;

import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import mediacodec.AsynchronousMediaCodecCallback;

import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.views.HyBidAdView;
import net.pubnative.lite.sdk.vpaid.helpers.FileLoader;

import state.StateHolder;

import tasks.PendingTask;

public final class a_2 implements Runnable {
    public final int opcode;
    public final Object target;
    
    /**
     * Takes the target before the opcode, as b and f do; c_2 and e take the opcode first, and d
     * and i_2 take it last.
     */
    public a_2(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                InvalidationTracker.a((InvalidationTracker) this.target);
                return;
            case 1:
                fd_2.J((fd_2) this.target);
                return;
            case 2:
                m6_2.f((m6_2) this.target);
                return;
            case 3:
                wi_2.h((wi_2) this.target);
                return;
            case 4:
                AdRendererContainer.a((AdRendererContainer) this.target);
                return;
            case 5:
                q_2$b.b((q_2) this.target);
                return;
            case 6:
                com.vungle.ads.internal.util.a_2.a((com.vungle.ads.internal.util.a_2) this.target);
                return;
            case 7:
                N.a((N) this.target);
                return;
            case 8:
                S9.a((S9) this.target);
                return;
            case 9:
                // Unlike the other branches, the target here is cast to Context rather than to the
                // class whose helper is called.
                u9_2.a((Context) this.target);
                return;
            case 10:
                PendingTask.execute((PendingTask) this.target);
                return;
            case 11:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) this.target);
                return;
            case 12:
                {
                    AsynchronousMediaCodecCallback callback = (AsynchronousMediaCodecCallback) this.target;
                    synchronized (callback.lock) {
                        if (!callback.shutDown) {
                            // Counts one completed flush, and the codec is flushed only when the
                            // count reaches zero. For example, with a count of 2 the first run
                            // leaves 1 and does nothing, and the second reaches 0 and calls
                            // flushInternal.
                            long pending = callback.pendingFlushCount -= 1L;
                            if (pending <= 0L) {
                                // a negative count means more completions than requested flushes
                                if (pending < 0L) {
                                    IllegalStateException e = new IllegalStateException();
                                    // Java monitors are re-entrant, so this nested lock on the
                                    // same callback.lock does not block. The error is stored in
                                    // internalException instead of being thrown from run().
                                    synchronized (callback.lock) {
                                        callback.internalException = e;
                                    }
                                } else {
                                    callback.flushInternal();
                                }
                            }
                        }
                    }
                    return;
                }
            case 13:
                BidMachineBannerAdapter.b((BidMachineBannerAdapter) this.target);
                return;
            case 14:
                MRAIDView.b((MRAIDView) this.target);
                return;
            case 15:
                HyBidAdView.a((HyBidAdView) this.target);
                return;
            case 16:
                FileLoader.a((FileLoader) this.target);
                return;
            default:
                ((StateHolder) this.target).flagged = true;
                return;
        }
    }
}
