/*
 * Routes get calls from the dependency container to one of six static providers, picked by the
 * kind passed to the constructor. The DiConstructor is forwarded untouched and the provider's
 * return value goes straight back to the caller.
 */
package di.factory;

import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MacroLocationDataClassFactory implements ClassFactory {
    /**
     * Selects the provider for every get call on this instance; final after construction.
     */
    public final int kind;

    public MacroLocationDataClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Only 0 to 4 have their own case, so kind 5 and any out-of-range value, for example -2 or
        // 12, end up at CoreModuleInterface.r.
        switch (this.kind) {
            case 0:
                return DiMacros.a(diConstructor);
            case 1:
                return DiDataCollectorLayer.i(diConstructor);
            case 2:
                return DiLocationAware.a(diConstructor);
            case 3:
                return VideoModuleInterface.Q(diConstructor);
            case 4:
                return DiPlayerLayer.u(diConstructor);
            default:
                return CoreModuleInterface.r(diConstructor);
        }
    }
}
