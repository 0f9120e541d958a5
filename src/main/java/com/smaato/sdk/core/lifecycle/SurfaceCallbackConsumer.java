/*
 * Holds a target plus an integer selector and acts as a Consumer, so one callback object can later
 * route each accepted value into one of ten operations. These include lifecycle observers, load
 * failures, surface availability, rewarded and interstitial listeners, a browser intent, MRAID and
 * VAST parsing. accept switches on the selector, casts the target and value to the types that case
 * expects, and forwards them. Any selector outside 0 to 8 reaches the last case. A target or value
 * of the wrong class fails as a ClassCastException when accept runs.
 */
package com.smaato.sdk.core.lifecycle;

import android.content.Intent;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.AdParameters;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;

import java.util.ArrayList;

public final  class SurfaceCallbackConsumer implements Consumer {

    // Selects which callback receives the target and the accepted value.
    public final int type;
    public final Object target;

    public SurfaceCallbackConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0: {
                ActivityLifecycle.b((ActivityLifecycle) this.target, (Lifecycle.Observer) value);
                break;
            }
            case 1: {
                ((EventListener) value).onAdFailedToLoad((InterstitialRequestError) this.target);
                break;
            }
            case 2: {
                InterstitialAdBaseViewModel.g((InterstitialAdBaseViewModel) this.target, (Throwable) value);
                break;
            }
            case 3: {
                VideoModuleInterface.H((VideoModuleInterface) this.target, (DiRegistry) value);
                break;
            }
            // Skips the listener when the holder has no surface. Otherwise it reports the surface
            // with the frame's width and height: a frame of Rect(0, 0, 1080, 1920) gives 1080 and
            // 1920.
            case 4: {
                final VastSurfaceHolder.OnSurfaceAvailableListener onSurfaceAvailableListener = (VastSurfaceHolder.OnSurfaceAvailableListener) value;
                final SurfaceHolder surfaceHolder = (SurfaceHolder) this.target;
                final Surface surface = surfaceHolder.getSurface();
                if (surface != null) {
                    final Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
                    onSurfaceAvailableListener.onSurfaceAvailable(surface, surfaceFrame.width(), surfaceFrame.height());
                }
                break;
            }
            // Here the target is the rewarded listener and the value the loaded ad, the reverse of
            // case 1, where the value is the listener.
            case 5: {
                ((com.smaato.sdk.rewarded.EventListener) this.target).onAdLoaded((RewardedInterstitialAd) value);
                break;
            }
            // The intent reaches its handler only indirectly. It is packed with the target into a
            // new helper, which is passed to Objects.onNotNull along with a field of the target's
            // enclosing instance.
            case 6: {
                final Intent intent = (Intent) value;
                final a_2$a browserHandler = (a_2$a) this.target;
                Objects.onNotNull(browserHandler.this$0.f, new rt.BrowserIntentConsumer(browserHandler, intent));
                break;
            }
            case 7: {
                MraidInteractor.p((String) this.target, (MraidInteractor.Callback) value);
                break;
            }
            case 8: {
                ((AdParameters.Builder) this.target).setXmlEncoded((Boolean)value);
                break;
            }
            default: {
                VerificationParser.c((ArrayList) this.target, (Exception) value);
                break;
            }
        }
    }
}
