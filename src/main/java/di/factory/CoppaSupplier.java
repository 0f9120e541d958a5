/*
 * Supplies the COPPA setting by reading SmaatoSdk.getCoppa() anew on every get call, with nothing
 * cached.
 */
package di.factory;

import com.smaato.sdk.core.SmaatoSdk;

public final class CoppaSupplier implements com.smaato.sdk.video.vast.tracking.macro.c_2.a_2 {
    @Override
    public final Object get() {
        return SmaatoSdk.getCoppa();
    }
}
