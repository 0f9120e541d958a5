/*
 * Provides six container registrations through one ClassFactory class: on each get the kind set at
 * construction picks a static provider that receives the DiConstructor, except kind 4, which
 * builds a SdkConfiguration without touching the container.
 */
package di.factory;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class MacroLocationUbClassFactory implements ClassFactory {
    public final int kind;

    public MacroLocationUbClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Cases 0 to 4 are explicit; any other kind, for example 5 or -3, goes to the
        // CoreModuleInterface default.
        switch (this.kind) {
            case 0:
                return DiMacros.k(diConstructor);
            case 1:
                return DiLocationAware.f(diConstructor);
            case 2:
                return UbCommonInterface.g(diConstructor);
            case 3:
                return VideoModuleInterface.k(diConstructor);
            case 4:
                // A fresh SdkConfiguration is created on each call; this factory keeps no instance
                // of its own.
                return new SdkConfiguration();
            default:
                return CoreModuleInterface.D(diConstructor);
        }
    }
}
