/*
 * Serves five container registrations through one ClassFactory, where the constructor's kind
 * decides which static provider, from the macro, video, player, in-app bidding or core groups,
 * receives the DiConstructor on every get.
 */
package di.factory;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.iahb.IahbModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MacroVideoPlayerIahbCoreClassFactory implements ClassFactory {
    /**
     * Final selector fixed per instance.
     */
    public final int kind;

    public MacroVideoPlayerIahbCoreClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Only 0 to 3 have cases of their own; 4 and any other value, for example 10, use
        // CoreModuleInterface.c.
        switch (this.kind) {
            case 0:
                return DiMacros.s(diConstructor);
            case 1:
                return VideoModuleInterface.m(diConstructor);
            case 2:
                return DiPlayerLayer.q(diConstructor);
            case 3:
                return IahbModuleInterface.b(diConstructor);
            default:
                return CoreModuleInterface.c(diConstructor);
        }
    }
}
