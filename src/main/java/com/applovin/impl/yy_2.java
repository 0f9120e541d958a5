/*
 * Adapts ZendeskUtils.createRequestConfig to a one-argument function: the context and the custom
 * fields are fixed at construction, and the user id arrives with apply.
 */
package com.applovin.impl;

import android.content.Context;

import com.lorrafen.wrappers.ZendeskUtils;

import java.util.List;

/**
 * A packed function. Kind 1 (ZendeskUtils' ticket screens) builds the ticket configuration for the
 * user id it is given, from the context and the caller's custom fields.
 */
public final class yy_2 implements ly.f<Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public yy_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * first must be a Context, second a List and the argument a String or null, or a cast throws;
     * the result is whatever createRequestConfig returns.
     */
    @Override
    public Object apply(Object userId) {
        return ZendeskUtils.createRequestConfig((Context) first, (List) second, (String) userId);
    }
}
