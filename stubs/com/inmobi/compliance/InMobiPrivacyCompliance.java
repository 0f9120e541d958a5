package com.inmobi.compliance;

/** Stand-in for InMobi's privacy compliance settings: records the do-not-sell flag. */
public final class InMobiPrivacyCompliance {
    public static Boolean doNotSell;

    public static void setDoNotSell(boolean value) {
        doNotSell = value;
    }
}
