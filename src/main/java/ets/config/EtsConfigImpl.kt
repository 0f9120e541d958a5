/*
 * Holds one immutable set of config values behind EtsConfig; the nested Builder starts from
 * defaults and, in build(), replaces out-of-range values before constructing the instance.
 */
package ets.config

data class EtsConfigImpl(
    private val isEnabled: Boolean,
    private val eventLifetimeDays: Int,
    private val batchTimeThresholdSeconds: Long,
    private val batchThresholdCount: Int,
    private val generalParamsSendingEnabled: Boolean,
) : EtsConfig {
    override fun isGeneralParamsSendingEnabled(): Boolean = generalParamsSendingEnabled
    override fun getEventLifetimeDays(): Int = eventLifetimeDays
    override fun getBatchThresholdCount(): Int = batchThresholdCount
    override fun getBatchTimeThresholdSeconds(): Long = batchTimeThresholdSeconds
    override fun isEnabled(): Boolean = isEnabled

    class Builder {
        var enabled: Boolean = true
        var eventLifetimeDays: Int = 20
        var batchTimeThresholdSeconds: Long = 60L
        var batchThresholdCount: Int = 50
        var generalParamsSendingEnabled: Boolean = true

        /**
         * Corrects the builder's own fields in place, so a later read or second build() sees
         * corrected values; both enable flags pass through unchecked.
         */
        fun build(): EtsConfigImpl {
            if (eventLifetimeDays <= 0) {
                eventLifetimeDays = 20
            }
            // Counts below 25 reset to 50, not 25: 10 becomes 50, while 25 stays 25.
            if (batchThresholdCount < 25) {
                batchThresholdCount = 50
            }
            // Likewise 29 seconds becomes 60, while 30 is kept.
            if (batchTimeThresholdSeconds < 30) {
                batchTimeThresholdSeconds = 60
            }
            return EtsConfigImpl(
                isEnabled = enabled,
                eventLifetimeDays = eventLifetimeDays,
                batchTimeThresholdSeconds = batchTimeThresholdSeconds,
                batchThresholdCount = batchThresholdCount,
                generalParamsSendingEnabled = generalParamsSendingEnabled,
            )
        }
    }
}
