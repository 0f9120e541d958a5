/*
 * Covers three container registrations with one ClassFactory class, letting the kind given at
 * construction choose which static provider receives the DiConstructor.
 */
package di.factory;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MacroVideoPlayerClassFactory implements ClassFactory {
    /**
     * Fixed per instance since it is final.
     */
    public final int kind;

    public MacroVideoPlayerClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // 0 and 1 are explicit; 2 or any other value, such as 5, uses DiPlayerLayer.m.
        switch (this.kind) {
            case 0:
                return DiMacros.o(diConstructor);
            case 1:
                return VideoModuleInterface.P(diConstructor);
            default:
                return DiPlayerLayer.m(diConstructor);
        }
    }
}
