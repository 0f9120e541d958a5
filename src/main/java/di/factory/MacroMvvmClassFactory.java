/*
 * Answers five container registrations with a single ClassFactory class, switching on the kind
 * chosen at construction and handing the DiConstructor to the matching static provider on every
 * get.
 */
package di.factory;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class MacroMvvmClassFactory implements ClassFactory {
    /**
     * Index of the registration served; final, so it is fixed per instance.
     */
    public final int kind;

    public MacroMvvmClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Only 0 to 3 have their own case; kind 4 and any unexpected value share the
        // MvvmCommonInterface.a branch.
        switch (this.kind) {
            case 0:
                return DiMacros.r(diConstructor);
            case 1:
                return VideoModuleInterface.x(diConstructor);
            case 2:
                return CoreModuleInterface.z(diConstructor);
            case 3:
                return CoreModuleInterface.h(diConstructor);
            default:
                return MvvmCommonInterface.a(diConstructor);
        }
    }
}
