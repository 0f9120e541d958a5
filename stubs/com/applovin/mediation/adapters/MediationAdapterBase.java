package com.applovin.mediation.adapters;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

/**
 * Stand-in for the AppLovin MAX network adapters the SDK's custom adapters extend (the adapters carry
 * the {@link AdNetwork} their ads are reported under). A banner load answers no fill unless a test
 * set {@link #testFill}; a filled banner loads and is displayed at once. Loads must run on the main
 * thread, as the network SDKs demand; {@link #loadsOffMainThread} counts those that did not.
 * Nothing reaches a network.
 */
public abstract class MediationAdapterBase {
    public static volatile boolean testFill;
    public static volatile int loadsOffMainThread;

    protected AdNetwork adNetwork;
    private final AppLovinSdk sdk;

    protected MediationAdapterBase(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public AdNetwork getAdNetwork() {
        return adNetwork;
    }

    /**
     * The listener is called before this returns, with displayed straight after loaded, while
     * AppLovin's network adapters call it once the network has answered.
     */
    public void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, Activity activity, MaxAdViewAdapterListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            loadsOffMainThread++;
        }
        if (testFill) {
            listener.onAdViewAdLoaded(new View(activity));
            listener.onAdViewAdDisplayed();
        } else {
            listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
        }
    }
}
