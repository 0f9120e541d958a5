/*
 * Pairs a fixed target with each accepted value in one of five actions chosen by kind. The actions
 * are pause notification for a lifecycle observer, text visibility on an interstitial TextView,
 * tearing down a native ad renderer, a media file URL setter and passing a parse error with a
 * list.
 */
package com.smaato.sdk.core.lifecycle;

import android.widget.TextView;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.nativead.NativeAdRenderer;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.parser.TrackingParser;

import java.util.ArrayList;

// Consumer whose action on the accepted value is selected by kind.
public final class RendererDestroyConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public RendererDestroyConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                LifecycleAdapter.notifyObserverOnPause((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                InterstitialAdActivity.setTextVisibility((Boolean) this.target, (TextView) obj);
                return;
            case 2:
                // The cast comes first, so a value that is not a NativeAdRenderer throws
                // ClassCastException before the view model reference is cleared. After that, the
                // reference is cleared before onDestroyView runs on the renderer.
                NativeAdRenderer nativeAdRenderer = (NativeAdRenderer) obj;
                ((NativeAdViewModel.ViewLifecycleCallback) this.target).viewModel.nativeAdRendererRef.clear();
                nativeAdRenderer.onDestroyView();
                return;
            case 3:
                ((MediaFile.Builder) this.target).setUrl((String) obj);
                return;
            default:
                TrackingParser.addParseError((ArrayList) this.target, (Exception) obj);
                return;
        }
    }
}
