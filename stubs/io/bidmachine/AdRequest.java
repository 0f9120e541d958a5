package io.bidmachine;

import io.bidmachine.models.AuctionResult;

/** Stand-in for BidMachine's ad request: its price floors and the mediation result it is told. */
public abstract class AdRequest<SelfType extends AdRequest<SelfType, ?, ?>, ParamsType, UnifiedParamsType> {
    private final PriceFloorParams priceFloorParams;
    private AuctionResult auctionResult;
    private Boolean mediationWin;

    protected AdRequest(PriceFloorParams priceFloorParams) {
        this.priceFloorParams = priceFloorParams == null ? new PriceFloorParams() : priceFloorParams;
    }

    public PriceFloorParams getPriceFloorParams() {
        return priceFloorParams;
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    void setAuctionResult(AuctionResult result) {
        this.auctionResult = result;
    }

    /** What the mediation told this request: true won, false lost, null not yet. */
    public Boolean getMediationWin() {
        return mediationWin;
    }

    public void notifyMediationWin() {
        mediationWin = true;
    }

    public void notifyMediationLoss() {
        mediationWin = false;
    }
}
