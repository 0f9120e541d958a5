/*
 * Adapts a Float input into a call to DiMacros.f, reusing the DiConstructor captured at
 * construction for every apply call.
 */
package di.factory;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class FloatMacroFunction implements com.smaato.sdk.video.vast.tracking.macro.a_2.a_3 {
    public final DiConstructor diConstructor;

    public FloatMacroFunction(DiConstructor diConstructor) {
        this.diConstructor = diConstructor;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast accepts only a Float or null; any other input type throws ClassCastException
        // before DiMacros.f runs.
        return DiMacros.f(this.diConstructor, (Float) obj);
    }
}
