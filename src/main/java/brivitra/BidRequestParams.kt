package brivitra

/**
 * What an ad format hands each post-bid adapter with a bid request (the activity, impression id or
 * banner placement); callers also name it DalvaVelParams.
 */
interface BidRequestParams
