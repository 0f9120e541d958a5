package com.google.firebase.analytics.connector.internal;

import com.google.firebase.components.ComponentContainer;

/**
 * Stand-in for Firebase Analytics' connector registrar: its factory hands out the analytics
 * connector, here a plain object that records nothing.
 */
public final class AnalyticsConnectorRegistrar {
    private static final Object CONNECTOR = new Object();

    public static Object _lambda$getComponents$0(ComponentContainer container) {
        return CONNECTOR;
    }
}
