/*
 * Answers eight container registrations with one ClassFactory class. Each get switches on the kind
 * set at construction and forwards the DiConstructor to the chosen static provider; two kinds use
 * different VideoModuleInterface providers, and two others use different CoreModuleInterface
 * providers.
 */
package di.factory;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class MacroWebViewInterstitialClassFactory implements ClassFactory {
    /**
     * Index of the registration this instance serves; final.
     */
    public final int kind;

    public MacroWebViewInterstitialClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Kinds 0 to 6 are explicit; 7 and any other value, negative or larger, fall through to
        // MvvmCommonInterface.c.
        switch (this.kind) {
            case 0:
                return DiMacros.h(diConstructor);
            case 1:
                return VideoModuleInterface.y(diConstructor);
            case 2:
                return VideoModuleInterface.b(diConstructor);
            case 3:
                return DiWebViewLayer.c(diConstructor);
            case 4:
                return InterstitialModuleInterface.c(diConstructor);
            case 5:
                return CoreModuleInterface.I(diConstructor);
            case 6:
                return CoreModuleInterface.A(diConstructor);
            default:
                return MvvmCommonInterface.c(diConstructor);
        }
    }
}
