package meltezo

/**
 * Marks a promo that may be shown without a network connection (its creative is cached in full).
 */
interface OfflineLanviTecAd
