/*
 * Supplies objects to the dependency container through one ClassFactory class that serves nine
 * registrations, told apart by an integer fixed at construction. Each get call switches on that
 * integer and hands the DiConstructor to the matching static provider, returning its result
 * unchanged, except for one kind that builds a HeaderUtils directly.
 */
package di.factory;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class BrowserHeaderClassFactory implements ClassFactory {
    /**
     * Picks the branch get takes; it is final, so a given instance answers the same way on every
     * call.
     */
    public final int kind;

    public BrowserHeaderClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Cases 0 to 7 each map to one provider; any other value, negative or above 8, falls to
        // the default branch, so kind 9 returns what kind 8 does.
        switch (this.kind) {
            case 0:
                return DiMacros.q(diConstructor);
            case 1:
                return DiDataCollectorLayer.j(diConstructor);
            case 2:
                return VideoModuleInterface.S(diConstructor);
            case 3:
                return DiPlayerLayer.s(diConstructor);
            case 4:
                // A new HeaderUtils is built on each call without consulting the container.
                return new HeaderUtils();
            case 5:
                return DiBrowserLayer.e(diConstructor);
            case 6:
                return RichMediaLightModuleInterface.c(diConstructor);
            case 7:
                return CoreModuleInterface.f(diConstructor);
            default:
                return MvvmCommonInterface.e(diConstructor);
        }
    }
}
