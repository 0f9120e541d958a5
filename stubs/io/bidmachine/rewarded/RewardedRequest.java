package io.bidmachine.rewarded;

import io.bidmachine.AdRequest;
import io.bidmachine.PriceFloorParams;

/** Stand-in for BidMachine's rewarded request. */
public final class RewardedRequest extends AdRequest<RewardedRequest, Object, Object> {
    private RewardedRequest(PriceFloorParams priceFloorParams) {
        super(priceFloorParams);
    }

    /**
     * Only the price floor can be set, unlike BidMachine's builder.
     */
    public static final class Builder {
        private PriceFloorParams priceFloorParams;

        public Builder setPriceFloorParams(PriceFloorParams params) {
            this.priceFloorParams = params;
            return this;
        }

        public RewardedRequest build() {
            return new RewardedRequest(priceFloorParams);
        }
    }
}
