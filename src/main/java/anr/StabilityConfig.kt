/*
 * Groups ANR reporting flags with the nested ANR killer settings.
 */
package anr

data class StabilityConfig(val anrStackTraceEnabled: Boolean, val trackAnrInBackground: Boolean, val anrKillerConfig: AnrKillerConfig)
