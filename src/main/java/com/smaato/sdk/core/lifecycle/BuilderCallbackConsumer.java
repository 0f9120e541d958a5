/*
 * Couples a fixed target with an integer selector behind the Consumer interface, so a caller can
 * hand out one callback object that later applies each accepted value to one of ten operations.
 * accept switches on the selector and casts the target and the value to the types that case needs.
 * It then either calls a static helper with both, or sets a field or builder property on the
 * target. Every selector from 9 upward, and every negative one, lands in the last case. Both
 * fields are final, so a given instance performs the same operation on every call.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate$a;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.AdParameters;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.IconParser;

import java.util.ArrayList;
import java.util.HashMap;

public final class BuilderCallbackConsumer implements Consumer {

    // Selects which callback receives the target and the accepted value.
    public final int type;
    /**
     * Receiver or first argument of the chosen operation. Its runtime class must fit the selector,
     * or accept throws ClassCastException.
     */
    public final Object target;

    public BuilderCallbackConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0: {
                AndroidXLifecycle.b((AndroidXLifecycle) this.target, (Lifecycle.Observer) value);
                break;
            }
            case 1: {
                final HashMap map = (HashMap) this.target;
                InterstitialCsmAdLoader.b((String) value, map);
                break;
            }
            case 2: {
                // Stores the listener on the enclosing instance reached through the target's
                // this$0 reference, not on the target itself.
                final SmaatoSdkViewDelegate.VideoActivityLifecycleListener listener = (SmaatoSdkViewDelegate.VideoActivityLifecycleListener) value;
                ((InterstitialAdBaseDelegate$a) this.target).this$0.videoActivityLifecycleListener = listener;
                break;
            }
            case 3: {
                VideoModuleInterface.F((VideoModuleInterface) this.target, (DiRegistry) value);
                break;
            }
            case 4: {
                MraidJsProperties.b((MraidException) this.target, (ErrorListener) value);
                break;
            }
            case 5: {
                MraidPresenterImpl.j((Boolean) this.target, (Consumer) value);
                break;
            }
            case 6: {
                ((AdParameters.Builder) this.target).setParameters((String) value);
                break;
            }
            case 7: {
                ((Creative.Builder) this.target).setId((String) value);
                break;
            }
            case 8: {
                IconParser.c((ArrayList) this.target, (Exception) value);
                break;
            }
            default: {
                ((Verification.Builder) this.target).setVerificationParameters((String) value);
                break;
            }
        }
    }
}
