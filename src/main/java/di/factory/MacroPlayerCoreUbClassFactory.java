/*
 * Serves four container registrations from one ClassFactory, forwarding the DiConstructor on each
 * get to the static provider that the constructor's kind selects.
 */
package di.factory;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MacroPlayerCoreUbClassFactory implements ClassFactory {
    /**
     * Chosen once at construction and never reassigned.
     */
    public final int kind;

    public MacroPlayerCoreUbClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Values 0 to 2 have explicit cases; 3 or anything else, such as 7, resolves through
        // CoreModuleInterface.u.
        switch (this.kind) {
            case 0:
                return DiMacros.j(diConstructor);
            case 1:
                return VideoModuleInterface.E(diConstructor);
            case 2:
                return DiPlayerLayer.l(diConstructor);
            default:
                return CoreModuleInterface.u(diConstructor);
        }
    }
}
