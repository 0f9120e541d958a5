/*
 * Reports a count of ticket updates to a callback on the Unity side.
 */
package com.applovin.impl;

import com.lorrafen.unity.ZendeskTicketsUpdateFromUnity;

import zendesk.support.RequestUpdates;

/**
 * A packed task. Kind 2 (UnityUtils' tickets check) answers the Unity callback with the number of
 * tickets that have unread replies.
 */
public final class ay_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ay_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * first must be a RequestUpdates and second the Unity callback, or the casts throw
     * ClassCastException; the count is the size of getRequestUpdates's result.
     */
    @Override
    public void run() {
        ((ZendeskTicketsUpdateFromUnity) second).OnSuccess(((RequestUpdates) first).getRequestUpdates().size());
    }
}
