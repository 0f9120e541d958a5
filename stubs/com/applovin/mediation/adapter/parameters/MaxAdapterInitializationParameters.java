package com.applovin.mediation.adapter.parameters;

/** Stand-in for AppLovin MAX's adapter initialization parameters: whether MAX runs in test mode. */
public interface MaxAdapterInitializationParameters {
    boolean isTesting();
}
