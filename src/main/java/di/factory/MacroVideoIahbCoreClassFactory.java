/*
 * Handles five container registrations in one ClassFactory class: the constructor's kind fixes
 * which static provider, among the macro, video, player, in-app bidding and core groups, gets the
 * DiConstructor on each get.
 */
package di.factory;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.iahb.IahbModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MacroVideoIahbCoreClassFactory implements ClassFactory {
    /**
     * Final index of the served registration.
     */
    public final int kind;

    public MacroVideoIahbCoreClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Cases 0 to 3 are explicit; kind 4 and any other value, for example -1, use
        // CoreModuleInterface.a.
        switch (this.kind) {
            case 0:
                return DiMacros.g(diConstructor);
            case 1:
                return VideoModuleInterface.s(diConstructor);
            case 2:
                return DiPlayerLayer.x(diConstructor);
            case 3:
                return IahbModuleInterface.c(diConstructor);
            default:
                return CoreModuleInterface.a(diConstructor);
        }
    }
}
