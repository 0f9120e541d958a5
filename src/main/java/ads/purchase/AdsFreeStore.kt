package ads.purchase

/**
 * Could persist ads free status
 */
interface AdsFreeStore {

    /**
     * Save a purchase status to the storage
     */
    fun setAdsFreePurchased(purchased : Boolean)
}
