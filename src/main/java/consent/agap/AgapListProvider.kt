/*
 * Supplies the AGAP partner list from bundled assets and publishes the partner count once it is
 * known. On construction, the count comes from settings if the cached value matches the running
 * app version. Otherwise a background IO coroutine reads an embedded count asset and falls back to
 * parsing the full CSV list. Only a full parse writes the cache.
 */
package consent.agap

import android.content.Context
import obdalio.ObdaLioSettings
import app.consent3.ConsentLogger
import app.io.readStream
import app.scopes.CoroutineScopes
import app.storage2.getVersionCode
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AgapListProvider(
    private val context: Context,
    private val settings: ObdaLioSettings
) {

    private val parser: AgapListParser = CsvAgapListParser()
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Completed either at once in init or later from the IO coroutine; callers suspend on it
     * through getPartnersCount.
     */
    val partnersCount = CompletableDeferred<Int>()

    init {
        ConsentLogger.CONSENT_MODULE.fine { "AGAP init. List cached: ${isCacheValid()}" }

        if (isCacheValid()) {
            partnersCount.complete(settings.cachedCount.get())
        } else {
            CoroutineScopes.ioScope.launch {
                // Any failure opening or converting the count asset is captured here and triggers
                // the fallback instead of escaping the coroutine.
                val result = runCatching {
                    val inputStream = context.assets.open("embedded_agap_vendors_count")
                    inputStream.readStream().toInt()
                }

                result.exceptionOrNull()?.let { exception ->
                    ConsentLogger.CONSENT_MODULE.severe(exception) { "failed to read embedded AGAP count" }
                }

                // Falls back to parsing the full list, or 0 if that fails too
                val count = result.getOrElse {
                    runCatching { getAgapList().size }.getOrDefault(0)
                }

                ConsentLogger.CONSENT_MODULE.fine { "AGAP partners count loaded: $count" }

                partnersCount.complete(count)
            }
        }
    }

    /**
     * Runs on the IO dispatcher. On success it stores the list size and the current version code
     * as the cache. On any failure it logs and rethrows to the caller.
     */
    suspend fun getAgapList(): ArrayList<AgapPartner> = withContext(ioDispatcher) {
        try {
            ConsentLogger.CONSENT_MODULE.fine { "Loading AGAP list from assets" }
            val inputStream = context.assets.open("agap_vendors.csv")
            val list = parser.parse(inputStream)
            settings.cachedCount.set(list.size)
            settings.cachedHash.set(context.getVersionCode())
            ConsentLogger.CONSENT_MODULE.fine { "AGAP partner list was successfully parsed" }
            list
        } catch (e: Throwable) {
            ConsentLogger.CONSENT_MODULE.severe(e) { "Error parsing AGAP partner list" }
            throw e
        }
    }

    /**
     * The cache is valid only if a count was stored and the stored hash equals the current version
     * code, so a new app version forces a reload.
     */
    fun isCacheValid(): Boolean {
        return settings.cachedCount.isSet()
                && settings.cachedHash.get() == context.getVersionCode()
    }
}
