/*
 * Serializes a metrics batch with Gson and posts it over Ktor, returning whether the server
 * answered with a 2xx status; execute only moves the call onto the caller's dispatcher.
 */
package com.moloco.sdk.acm.http

import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Posts batches of operational metrics to the metrics endpoint [url] (a setting: tests point it at
 * a local server) as JSON, with [httpClient].
 */
class PostMetricsRequestImpl(
    private val url: String,
    private val httpClient: HttpClient,
) : PostMetricsRequest {
    override suspend fun execute(metricsBatch: MetricsBatch, dispatcher: CoroutineDispatcher): Boolean =
        withContext(dispatcher) {
            // The send time is taken just before the request is made, in epoch milliseconds.
            makeMetricsRequest(System.currentTimeMillis(), url, metricsBatch)
        }

    /**
     * Sends [batch] to [url], stamped with the time it was sent; true when the endpoint answered
     * with a success. A failed call counts as not accepted: the batch may be sent again.
     */
    suspend fun makeMetricsRequest(sentAtMs: Long, url: String, batch: MetricsBatch): Boolean = try {
        val response: HttpResponse = httpClient.post(url) {
            header("X-Metrics-Sent-At", sentAtMs)
            contentType(ContentType.Application.Json)
            // A new Gson instance is made per call; the body is the batch's reflected fields as
            // JSON.
            setBody(Gson().toJson(batch))
        }
        response.status.isSuccess()
    } catch (e: Exception) {
        // Any exception, including a network failure, is reported as false instead of being
        // thrown.
        false
    }
}
