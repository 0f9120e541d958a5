/*
 * Reads the bundled vendor list JSON from app assets as a fallback source, first publishing the
 * bundled vendor count when one can be read.
 */
package consent.vendorlist

import app.consent3.ConsentLogger
import java.util.concurrent.Callable

internal class EmbeddedVendorListReader(private val repository: VendorListRepository) : Callable<String> {

    override fun call(): String {
        val context = repository.context
        // Problems with the count are only logged, so a missing or non-numeric count asset does
        // not stop the JSON read.
        runCatching {
            val inputStream = context.assets.open("embedded_vendor_list_count")
            val vendorsSize = inputStream.reader().readText().toInt()
            if (vendorsSize > 0) {
                ConsentLogger.d { "[VendorList] vendors count loaded: $vendorsSize" }
                repository.vendorListCountRelay.onNext(vendorsSize)
            }
        }.onFailure {
            ConsentLogger.e(it) { "[VendorList] failed to read embedded vendors count" }
        }

        ConsentLogger.d { "[VendorList] Loading stored vendor list from assets" }
        // Unlike the count, a failure here throws out of call.
        val inputStream = context.assets.open("embedded_vendor_list.json")
        return inputStream.reader().readText()
    }
}
