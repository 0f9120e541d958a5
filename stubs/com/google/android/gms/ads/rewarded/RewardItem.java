package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' reward (type and amount). */
public interface RewardItem {
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "reward";
        }
    };

    int getAmount();

    String getType();
}
