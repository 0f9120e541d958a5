/*
 * Dispatches get calls for four container registrations to static providers, with the kind set in
 * the constructor deciding which one receives the DiConstructor.
 */
package di.factory;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MacroPlayerCoreClassFactory implements ClassFactory {
    /**
     * Final selector for the provider used by this instance.
     */
    public final int kind;

    public MacroPlayerCoreClassFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Kinds 0 to 2 are listed; 3 and every other value, negative or larger, fall to
        // CoreModuleInterface.E.
        switch (this.kind) {
            case 0:
                return DiMacros.u(diConstructor);
            case 1:
                return OMViewabilityPlugin.f(diConstructor);
            case 2:
                return DiPlayerLayer.p(diConstructor);
            default:
                return CoreModuleInterface.E(diConstructor);
        }
    }
}
