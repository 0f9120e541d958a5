package com.ogury.ad;

import com.ogury.core.OguryError;

/** Stand-in for Ogury's ad error; 2008 is its no-fill code. */
public final class OguryAdError extends OguryError {
    public static final int NO_FILL = 2008;
    public static final int NO_AD_LOADED = 2009;

    public OguryAdError(int errorCode, String message) {
        super(errorCode, message);
    }
}
