/*
 * Defers a call that needs three objects, stored as subject, extra and payload along with an
 * opcode. run() casts them to the branch's types and forwards them. Opcodes 0 through 3 have their
 * own branches; any other value calls p5_2.d with two Strings.
 */
package androidx.room;

import android.app.Activity;

import com.applovin.sdk.AppLovinUserService;
import com.inmobi.media.p5_2;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.internal.load.e$a;

import request.RequestCall;

public final class d implements Runnable {
    public final int opcode;
    public final Object subject;
    public final Object extra;
    public final Object payload;
    
    /**
     * The general constructor takes the opcode last, after all three values.
     */
    public d(Object subject, Object extra, Object payload, int opcode) {
        this.opcode = opcode;
        this.subject = subject;
        this.extra = extra;
        this.payload = payload;
    }
    
    /**
     * Fixes opcode 2 and takes typed arguments, with payload before extra. run() forwards them to
     * ShowOperationState.c in that same order.
     */
    public d(ShowOperationState subject, UnityAds.UnityAdsShowError payload, String extra) {
        this.opcode = 2;
        this.subject = subject;
        this.payload = payload;
        this.extra = extra;
    }
    
    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                QueryInterceptorDatabase.h((QueryInterceptorDatabase) this.subject, (String) this.extra, (Object[]) this.payload);
                return;
            case 1:
                com.applovin.impl.sdk.i_2.b((com.applovin.impl.sdk.i_2) this.subject, (AppLovinUserService.OnConsentDialogDismissListener) this.extra, (Activity) this.payload);
                return;
            case 2:
                ShowOperationState.c((ShowOperationState) this.subject, (UnityAds.UnityAdsShowError) this.payload, (String) this.extra);
                return;
            case 3:
                // Here extra must be a RequestCall and payload a
                // com.vungle.ads.internal.network.d; both are cast only at run time.
                e$a.b((com.vungle.ads.internal.load.e) this.subject, (RequestCall) this.extra, (com.vungle.ads.internal.network.d) this.payload);
                return;
            default:
                p5_2.d((p5_2) this.subject, (String) this.extra, (String) this.payload);
                return;
        }
    }
}
