/*
 * Dispatches four container registrations from one ClassFactory class, using the kind fixed at
 * construction to pick the static provider that builds the requested object from the
 * DiConstructor.
 */
package di.factory;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MacroVideoPlayerCoreFactory implements ClassFactory {
    /**
     * Final index chosen by the constructor.
     */
    public final int kind;

    public MacroVideoPlayerCoreFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Cases 0 to 2 are listed; kind 3 and any value outside 0 to 2 end at
        // CoreModuleInterface.k.
        switch (this.kind) {
            case 0:
                return DiMacros.b(diConstructor);
            case 1:
                return VideoModuleInterface.A(diConstructor);
            case 2:
                return DiPlayerLayer.z(diConstructor);
            default:
                return CoreModuleInterface.k(diConstructor);
        }
    }
}
