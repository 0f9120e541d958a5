/*
 * IOException for a missing network; sendRequestWithRetry throws the shared NO_INTERNET instance.
 */
package config.request

import java.io.IOException

class NoInternetException(reason: String) : IOException(reason) {
    companion object {
        val NO_INTERNET = NoInternetException("No internet")
    }
}
