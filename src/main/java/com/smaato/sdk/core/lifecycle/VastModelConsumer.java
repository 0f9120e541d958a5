/*
 * Forwards each accepted value with a fixed target to one of nine actions chosen by kind. These
 * are observer-added notification, view model message handling, page-finished callbacks, two
 * dependency registrations, an Ad.Builder sequence, parse error handling for companions and linear
 * creatives, and a StaticResource URI setter. Kinds 3 and 4 both take a DiRegistry but expect
 * different module interfaces as target.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.LinearParser;

import java.util.ArrayList;
import java.util.List;

// Consumer whose action on the accepted value is selected by kind.
public final class VastModelConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public VastModelConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AndroidXLifecycle.notifyObserverAdded((AndroidXLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                SmaatoSdkViewModel.handleMessage((SmaatoSdkViewModel) this.target, (String) obj);
                return;
            case 2:
                // The page String is the target and the callback is the accepted value, so one
                // consumer can pass the same page to several callbacks.
                BaseWebViewClient.notifyPageFinished((String) this.target, (BaseWebViewClient.WebViewClientCallback) obj);
                return;
            case 3:
                RichMediaLightModuleInterface.registerDependencies((RichMediaLightModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 4:
                CoreModuleInterface.registerDependencies((CoreModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 5:
                ((Ad.Builder) this.target).setSequence((Integer) obj);
                return;
            case 6:
                CompanionParser.addParseError((List) this.target, (Exception) obj);
                return;
            case 7:
                LinearParser.addParseError((ArrayList) this.target, (Exception) obj);
                return;
            // Kind 8 and any other unlisted kind set the URI on a StaticResource.Builder target.
            default:
                ((StaticResource.Builder) this.target).setUri((String) obj);
                return;
        }
    }
}
