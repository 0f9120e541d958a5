/*
 * A single-method supplier of the current ANR killer config, usable as a lambda.
 */
package stability

import anr.AnrKillerConfig

/**
 * Gives the ANR killer settings in force at the moment of the call; the watchdog asks again on
 * every probe, so a config change takes effect without rebuilding it.
 */
fun interface AnrConfigProvider {
    operator fun invoke(): AnrKillerConfig
}
