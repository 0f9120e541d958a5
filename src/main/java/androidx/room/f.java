/*
 * Runs one deferred action on a single stored target chosen by opcode; like b, the constructor
 * takes the target first and then the opcode. Most branches hand the target to one helper. Two do
 * their own work inline: one recolours the status bar from an RGB array, and the default one times
 * out a pending service bind request. Opcodes 0 through 16 are explicit, and any other value is
 * treated as that bind request.
 */
package androidx.room;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Window;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.lorrafen.unity.UnityUtils;
import com.inmobi.media.Q7;
import com.inmobi.media.p5_2;
import com.ironsource.adapters.aps.banner.APSBannerAdapter;
import com.ironsource.iq_2;
import com.ironsource.or;
import com.ironsource.tr_2;
import com.ironsource.y_2;
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

import io.bidmachine.SessionManager;
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

import messaging.WithinAppServiceConnection;

public final class f implements Runnable {
    public final int opcode;
    public final Object target;
    
    public f(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                QueryInterceptorDatabase.f((QueryInterceptorDatabase) this.target);
                return;
            case 1:
                DtbOmSdkSessionManager.b((DtbOmSdkSessionManager) this.target);
                return;
            case 2:
                com.applovin.impl.sdk.j_2.o((com.applovin.impl.sdk.j_2) this.target);
                return;
            case 3:
                com.applovin.impl.sdk.network.b.e((com.applovin.impl.sdk.network.b) this.target);
                return;
            case 4:
                {
                    // Reads the window from the static UnityUtils.activity at run time, so that
                    // activity must already be set when the task executes.
                    Window window = UnityUtils.activity.getWindow();
                    int[] rgb = (int[]) this.target;
                    // The array needs at least three entries, each in the range 0 to 255, and
                    // Color.rgb sets full alpha. For example, {255, 0, 0} becomes 0xFFFF0000,
                    // opaque red. A shorter array throws ArrayIndexOutOfBoundsException.
                    window.setStatusBarColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                    return;
                }
            case 5:
                iq_2.i((iq_2) this.target);
                return;
            case 6:
                tr_2.e((or) this.target);
                return;
            case 7:
                y_2.g((y_2) this.target);
                return;
            case 8:
                ((GoogleAdvertisingClientInfo) this.target).fetchGAIDandTrackingEnabled();
                return;
            case 9:
                ((RewardedCsmAdLoader) this.target).loadAd();
                return;
            case 10:
                VideoPlayerView.j((VideoPlayerView) this.target);
                return;
            case 11:
                Q7.C((Q7) this.target);
                return;
            case 12:
                p5_2.c((p5_2) this.target);
                return;
            case 13:
                SessionManager.a((Context) this.target);
                return;
            case 14:
                RequirementsWatcher.c_2.a((RequirementsWatcher.c_2) this.target);
                return;
            case 15:
                FullScreenAd.k((FullScreenAd) this.target);
                return;
            case 16:
                APSBannerAdapter.a((APSBannerAdapter) this.target);
                return;
            default:
                {
                    WithinAppServiceConnection.BindRequest request = (WithinAppServiceConnection.BindRequest) this.target;
                    // Logs the action of the intent that timed out before releasing whoever waits
                    // on the request.
                    Log.w("FirebaseMessaging",
                            "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                    // trySetResult completes the task with null, and it does not throw if the task
                    // was already completed, so a timeout firing after a normal finish causes no
                    // exception.
                    request.taskCompletionSource.trySetResult(null);
                    return;
                }
        }
    }
}
