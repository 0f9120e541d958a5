package io.bidmachine;

import io.bidmachine.models.AuctionResult;

/** Stand-in for what BidMachine's ads share. */
public interface IAd {
    AuctionResult getAuctionResult();

    boolean canShow();

    boolean isExpired();

    void destroy();
}
