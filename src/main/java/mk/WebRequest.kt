/*
 * Suspends until the request is done; the caller supplies the OkHttpClient, so one client can
 * serve many requests.
 */
package mk

import okhttp3.OkHttpClient

/** A request that runs itself on the given client. */
interface WebRequest<T : Any> {
    suspend fun exec(client: OkHttpClient): WebResponse<T>
}
