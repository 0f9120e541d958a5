/*
 * Pairs a target with an integer selector and presents them as a single Consumer, so one object
 * can later carry each accepted value into one of nine operations. The operations cover a
 * lifecycle observer, a custom-close flag, surface teardown, rewarded listeners, a browser URL, an
 * MRAID error, a parse-error list and two VAST builders. accept picks the case from the selector,
 * casts the target and value to what that case expects, and performs the call or assignment.
 * Selectors beyond 0 to 7 fall through to the last case.
 */
package com.smaato.sdk.core.lifecycle;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.CompanionAds;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;

import java.util.ArrayList;

public final class ComponentCallbackConsumer implements Consumer {

    // Selects which callback receives the target and the accepted value.
    public final int type;
    public final Object target;

    public ComponentCallbackConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0: {
                ActivityLifecycle.c((ActivityLifecycle) this.target, (Lifecycle.Observer) value);
                break;
            }
            case 1: {
                ((RichMediaAdContentView.Callback) this.target).onUseCustomClose((Boolean)value);
                break;
            }
            // The surface is read from the held SurfaceHolder when accept runs. If getSurface
            // returns null the listener is skipped, so it is only ever handed a non-null Surface.
            case 2: {
                final VastSurfaceHolder.OnSurfaceDestroyedListener onSurfaceDestroyedListener = (VastSurfaceHolder.OnSurfaceDestroyedListener) value;
                final Surface surface = ((SurfaceHolder) this.target).getSurface();
                if (surface != null) {
                    onSurfaceDestroyedListener.onSurfaceDestroyed(surface);
                }
                break;
            }
            case 3: {
                RewardedAdEventListenerNotifications.a((RewardedAdEventListenerNotifications) this.target, (com.smaato.sdk.rewarded.EventListener) value);
                break;
            }
            // The URL is not used directly: it is packed with the target into a new helper, which
            // Objects.onNotNull receives together with a field of the target's enclosing instance.
            case 4: {
                final String fetchUrl = (String) value;
                final a_2$a browserHandler = (a_2$a) this.target;
                Objects.onNotNull(browserHandler.this$0.f, new com.smaato.sdk.interstitial.model.csm.b(1, browserHandler, fetchUrl));
                break;
            }
            case 5: {
                MraidJsProperties.c((MraidException) this.target, (ErrorListener) value);
                break;
            }
            // Appends the parse error to the held list, so the list gathers the errors passed to
            // this consumer in call order, duplicates included.
            case 6: {
                ((ArrayList) this.target).add((ParseError) value);
                break;
            }
            case 7: {
                ((CompanionAds.Builder) this.target).setRequired((CompanionAds.Required)value);
                break;
            }
            default: {
                ((Companion.Builder) this.target).setAltText((String)value);
                break;
            }
        }
    }
}
