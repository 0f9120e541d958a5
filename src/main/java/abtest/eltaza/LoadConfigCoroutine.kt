/*
 * Reads the bundled A/B test config by opening the sdk/ab_test.json asset through the provider's
 * context, passing the stream to az.e.d, and parsing that result with the provider's Gson, which
 * has AbEltaZaDeserializer registered for AbEltaZaConfig.
 */
package abtest.eltaza

import app.abtest2.AbTestModule

internal class LoadConfigCoroutine(private val provider: AbEltaZaConfigProviderImpl) {

    /**
     * Reads the bundled A/B test config; returns null if it can't be read or parsed.
     */
    fun load(): AbEltaZaConfig? {
        return try {
            val json = provider.context
                .assets
                .open("sdk/ab_test.json")
                .let { stream ->
                    az.e.d(stream)
                }

            provider.gson
                .fromJson(
                    json,
                    AbEltaZaConfig::class.java
                )
        } catch (e: Exception) {
            // A missing asset or a parse failure is logged at debug level and turned into null, so
            // callers get null instead of an exception.
            AbTestModule.DEFAULT.d {
                "[AbAutoConfigProvider] Can't read config, exception: ${e.message}"
            }
            null
        }
    }

}
