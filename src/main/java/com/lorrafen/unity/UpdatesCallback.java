/*
 * Error reasons reach the holder directly on the callback's own thread, while successful results
 * are posted to the main looper, wrapped in an ay_2 task together with the holder.
 */
package com.lorrafen.unity;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.ay_2;

import lw.a_2;
import lw.e;

import zendesk.support.RequestUpdates;

/**
 * Forwards the result of a request-updates query to the Unity callback held in holder.
 */
public final class UpdatesCallback extends e {
    public final ZendeskTicketsUpdateFromUnity holder;

    public UpdatesCallback(ZendeskTicketsUpdateFromUnity holder) {
        this.holder = holder;
    }

    @Override
    public final void onError(a_2 error) {
        this.holder.OnError(error.getReason());
    }

    @Override
    public final void onSuccess(Object obj) {
        RequestUpdates requestUpdates = (RequestUpdates) obj;
        // A new main-looper Handler is created for each success.
        new Handler(Looper.getMainLooper()).post(new ay_2(2, requestUpdates, this.holder));
    }
}
