package io.bidmachine.banner;

import io.bidmachine.AdRequest;
import io.bidmachine.PriceFloorParams;

/** Stand-in for BidMachine's banner request: its size and price floors. */
public final class BannerRequest extends AdRequest<BannerRequest, Object, Object> {
    private final BannerSize size;

    private BannerRequest(BannerSize size, PriceFloorParams priceFloorParams) {
        super(priceFloorParams);
        this.size = size;
    }

    public BannerSize getSize() {
        return size;
    }

    public static final class Builder {
        private BannerSize size;
        private PriceFloorParams priceFloorParams;

        public Builder setSize(BannerSize size) {
            this.size = size;
            return this;
        }

        public Builder setPriceFloorParams(PriceFloorParams params) {
            this.priceFloorParams = params;
            return this;
        }

        public BannerRequest build() {
            return new BannerRequest(size, priceFloorParams);
        }
    }
}
