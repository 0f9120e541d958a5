/*
 * Holds no state; getInstance simply returns the one object itself.
 */
package provider

/**
 * Hands the current eCPM values to the ads that price by them.
 * One instance per process.
 */
internal object EcpmProvider {
    fun getInstance(): EcpmProvider = this
}
