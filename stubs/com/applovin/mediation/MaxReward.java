package com.applovin.mediation;

/** Stand-in for AppLovin MAX's reward. */
public interface MaxReward {
    String DEFAULT_LABEL = "";
    int DEFAULT_AMOUNT = 0;

    String getLabel();

    int getAmount();
}
