package com.mobilefuse.sdk.privacy;

/** Stand-in for MobileFuse's privacy preferences and their builder (do-not-track only). */
public final class MobileFusePrivacyPreferences {
    public final boolean doNotTrack;

    private MobileFusePrivacyPreferences(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public static final class Builder {
        private boolean doNotTrack;

        public Builder setDoNotTrack(boolean value) {
            doNotTrack = value;
            return this;
        }

        public MobileFusePrivacyPreferences build() {
            return new MobileFusePrivacyPreferences(doNotTrack);
        }
    }
}
