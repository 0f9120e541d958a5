package io.bidmachine.protobuf;

/** Stand-in for BidMachine's waterfall protobuf message: the estimated price of one line and the ad unit it names. */
public final class Waterfall {
    private Waterfall() {}

    public static final class Result {
        private Result() {}

        public static final class EstimatedPrice {
            private final String adUnitId;

            /**
             * Made directly here; protobuf messages come from builders.
             */
            public EstimatedPrice(String adUnitId) {
                this.adUnitId = adUnitId;
            }

            public String getAdUnitId() {
                return adUnitId;
            }
        }
    }
}
