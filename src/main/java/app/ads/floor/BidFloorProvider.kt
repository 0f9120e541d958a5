package app.ads.floor

import ads.mediation.config.MaxBiddingConfigImpl
import com.lorrafen.ads.ComparableDouble
import config.AdsConfigDto

internal abstract class BidFloorProvider {

    abstract fun parseConfig(config: AdsConfigDto?): MaxBiddingConfigImpl

    /**
     * Keeps the floors of at least 0.01 as [ComparableDouble]s; a null list gives an empty one.
     */
    companion object {

        /**
         * Example: [0.005, 0.5, 2] becomes [0.5, 2.0]; order is kept and duplicates stay.
         */
        fun List<Number>?.toPriceFloors(): List<ComparableDouble> = this
            ?.filter { it.toDouble() >= 0.01 }
            ?.map { ComparableDouble(it.toDouble()) }
            .orEmpty()
    }
}
