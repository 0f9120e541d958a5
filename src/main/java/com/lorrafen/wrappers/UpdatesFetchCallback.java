/*
 * A callback that reports how many requests have updates as a decimal string, posted on the game's
 * handler, and passes errors back to the callback it was built with.
 */
package com.lorrafen.wrappers;

import android.os.Handler;

import com.lorrafen.unity.UnityHandlerHolder;

import zendesk.support.RequestUpdates;

/**
 * The second step of CheckTickets: posts the number of tickets with unread replies to the game;
 * an error goes to the first step's callback, which reports "-1".
 */
final class UpdatesFetchCallback extends lw.e<RequestUpdates> {
    private final lw.e<?> requestsCallback;

    UpdatesFetchCallback(lw.e<?> requestsCallback) {
        this.requestsCallback = requestsCallback;
    }

    @Override
    public void onSuccess(RequestUpdates updates) {
        String count = String.valueOf(updates.getRequestUpdates().size());
        Handler handler = UnityHandlerHolder.handler;
        // With no handler yet, the count is dropped and nothing is posted; for example, 3 updates
        // would send "3".
        if (handler != null) {
            handler.post(new androidx.core.widget.c_2(count, 6));
        }
    }

    @Override
    public void onError(lw.a_2 error) {
        requestsCallback.onError(error);
    }
}
