/*
 * Read-only accessors for enable flags, event lifetime and batch thresholds.
 */
package ets.config

interface EtsConfig {
    fun isGeneralParamsSendingEnabled(): Boolean
    fun getEventLifetimeDays(): Int
    fun getBatchThresholdCount(): Int
    fun getBatchTimeThresholdSeconds(): Long
    fun isEnabled(): Boolean
}
