/*
 * Serves seven container registrations from one ClassFactory class. The kind chosen at
 * construction decides which static provider receives the DiConstructor on each get call, and that
 * provider's result is returned as is.
 */
package di.factory;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class MacroBrowserRichMediaClassFactory implements ClassFactory {
    /**
     * Fixed index of the registration this instance serves; being final, it cannot change after
     * construction.
     */
    public final int kind;

    public MacroBrowserRichMediaClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Kinds 0 to 5 match explicit cases; every other value, such as 6, -1 or 100, reaches the
        // MvvmCommonInterface default.
        switch (this.kind) {
            case 0:
                return DiMacros.m(diConstructor);
            case 1:
                return VideoModuleInterface.N(diConstructor);
            case 2:
                return DiBrowserLayer.b(diConstructor);
            case 3:
                return RichMediaLightModuleInterface.k(diConstructor);
            case 4:
                return CoreModuleInterface.x(diConstructor);
            case 5:
                return CoreModuleInterface.B(diConstructor);
            default:
                return MvvmCommonInterface.d(diConstructor);
        }
    }
}
