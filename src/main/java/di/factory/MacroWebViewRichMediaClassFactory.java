/*
 * Serves seven container registrations from one ClassFactory class, picking by the constructor's
 * kind which static provider gets the DiConstructor; kinds 1 and 2 both draw on
 * VideoModuleInterface through different methods.
 */
package di.factory;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class MacroWebViewRichMediaClassFactory implements ClassFactory {
    /**
     * Final selector set once by the constructor.
     */
    public final int kind;

    public MacroWebViewRichMediaClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Values 0 to 5 have explicit cases; 6 or anything out of range, such as -4, reaches
        // MvvmCommonInterface.g.
        switch (this.kind) {
            case 0:
                return DiMacros.d(diConstructor);
            case 1:
                return VideoModuleInterface.n(diConstructor);
            case 2:
                return VideoModuleInterface.e(diConstructor);
            case 3:
                return DiWebViewLayer.b(diConstructor);
            case 4:
                return RichMediaLightModuleInterface.h(diConstructor);
            case 5:
                return CoreModuleInterface.m(diConstructor);
            default:
                return MvvmCommonInterface.g(diConstructor);
        }
    }
}
