/*
 * Requests suspend on the caller's OkHttp client and report their outcome through ApiResult.
 */
package api

import okhttp3.OkHttpClient

/**
 * One call to the cross-promo servers, run by web.LanviTecRequestManager with its client.
 */
interface ApiRequest<T> {
    suspend fun exec(client: OkHttpClient): ApiResult<T>
}
