package mediation

/** Why a load cycle could not show yet: the request that would bring the ad still runs. */
sealed class ShowException(message: String) : Exception(message) {
    /** The mediator is still bidding for the ad. */
    class BiddingInProgress : ShowException("mediator bidding in progress")

    /** The mediator's main request is still running. */
    class MediatorInProgress : ShowException("mediator request in progress")
}
