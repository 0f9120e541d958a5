/*
 * Maps four container registrations onto static providers: each get switches on the kind chosen at
 * construction and passes the DiConstructor through unchanged.
 */
package di.factory;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MacroVideoPlayerCoreAltClassFactory implements ClassFactory {
    /**
     * Selector set once in the constructor; final.
     */
    public final int kind;

    public MacroVideoPlayerCoreAltClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Kinds 0 to 2 match explicit cases; 3 and every other number, including negatives,
        // resolve through CoreModuleInterface.n.
        switch (this.kind) {
            case 0:
                return DiMacros.c(diConstructor);
            case 1:
                return VideoModuleInterface.f(diConstructor);
            case 2:
                return DiPlayerLayer.v(diConstructor);
            default:
                return CoreModuleInterface.n(diConstructor);
        }
    }
}
