/*
 * Defers the call to DiMacros.e until get runs, holding the DiConstructor captured at
 * construction, so the lookup happens lazily and is repeated on each get.
 */
package di.factory;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class MacroSupplier implements com.smaato.sdk.video.vast.tracking.macro.b.a_2 {
    public final DiConstructor diConstructor;

    public MacroSupplier(DiConstructor diConstructor) {
        this.diConstructor = diConstructor;
    }

    @Override
    public final Object get() {
        return DiMacros.e(this.diConstructor);
    }
}
