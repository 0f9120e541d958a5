/*
 * Revenue event record carrying the amount, currency, network and ad placement details.
 */
package ads.event

import android.os.Bundle

data class RevenueEventImpl(
    override val type: RevenueEvent.Type,
    override val name: String,
    override val data: Bundle,
    override val revenue: Double,
    override val currency: String,
    override val network: String,
    override val adUnitId: String?,
    override val placement: String?,
    override val adjustMediation: String?,
) : RevenueEvent {

    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and a copy gets a fresh time.
     */
    override val timestamp: Long = System.currentTimeMillis()

}
