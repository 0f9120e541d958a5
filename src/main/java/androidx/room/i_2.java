/*
 * Defers a call that needs three objects, stored as first, second and third, with the opcode
 * passed last to the constructor. run() casts the values to the types its branch expects and
 * forwards them. Opcodes 0 through 7 each hand the values to one helper. Every other value runs
 * the inline default branch, which takes the controller from a ConsentSettings and stores second
 * and third as a custom key and value in its user metadata.
 */
package androidx.room;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.applovin.impl.ce_2;
import com.applovin.impl.ud_2;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.inmobi.media.eb_2;
import com.inmobi.media.jb_2;
import com.inmobi.media.p5_2;
import com.ironsource.a5_2;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.adapters.pangle.PangleInterstitialAdListener;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import crashlytics.BannerEvent;
import crashlytics.ConsentSettings;

import io.bidmachine.rendering.measurer.BaseCompositeMeasurer;

import java.util.Map;

public final class i_2 implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;
    public final Object third;
    
    public i_2(Object first, Object second, Object third, int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                QueryInterceptorDatabase.n((QueryInterceptorDatabase) this.first, (SupportSQLiteQuery) this.second, (QueryInterceptorProgram) this.third);
                return;
            case 1:
                ce_2.a_2.c((ce_2.a_2) this.first, (ce_2) this.second, (ud_2) this.third);
                return;
            case 2:
                com.applovin.impl.mediation.g.r((com.applovin.impl.mediation.g) this.first, (MaxAdapterResponseParameters) this.second, (Activity) this.third);
                return;
            case 3:
                a5_2.b((a5_2) this.first, (ImpressionDataListener) this.second, (ImpressionData) this.third);
                return;
            case 4:
                // Here first is a String, not a receiver; the helper takes it along with the
                // request and the listener.
                PangleAdapter.i((String) this.first, (PAGInterstitialRequest) this.second, (PangleInterstitialAdListener) this.third);
                return;
            case 5:
                // First is a String and second a raw Map, so the cast does not check the map's
                // entry types.
                eb_2.c((String) this.first, (Map) this.second, (jb_2) this.third);
                return;
            case 6:
                p5_2.b((p5_2) this.first, (String) this.second, (String) this.third);
                return;
            case 7:
                BaseCompositeMeasurer.a((BaseCompositeMeasurer) this.first, (Handler) this.second, (Runnable) this.third);
                return;
            default:
                {
                    String key = (String) this.second;
                    String value = (String) this.third;
                    BannerEvent controller = ((ConsentSettings) this.first).controller;
                    // Only IllegalArgumentException is caught; any other exception from setKey
                    // propagates out of run().
                    try {
                        controller.userMetadata.customKeys.setKey(key, value);
                    } catch (IllegalArgumentException e) {
                        Context context = controller.context;
                        // rethrow only in debuggable apps (ApplicationInfo.FLAG_DEBUGGABLE)
                        if (context != null && (context.getApplicationInfo().flags & 2) != 0) {
                            throw e;
                        }
                        // The error is logged with no throwable attached and the key is left
                        // unset, after which run() returns normally.
                        Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.",
                                null);
                    }
                    return;
                }
        }
    }
}
