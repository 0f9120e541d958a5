/*
 * Reads the saved vendor list JSON as UTF-8 while holding the repository's storage lock.
 */
package consent.vendorlist

import java.io.File
import java.util.concurrent.Callable
import kotlin.concurrent.withLock

internal class StoredVendorListReader(private val repository: VendorListRepository) : Callable<String> {

    override fun call(): String {
        repository.storageLock.withLock {
            val file = File(repository.context.filesDir, "vendor_list.json")
            // readText throws if the file was never written.
            return file.readText(Charsets.UTF_8)
        }
    }
}
