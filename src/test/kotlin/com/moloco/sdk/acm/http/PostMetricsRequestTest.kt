/*
 * Checks PostMetricsRequestImpl against a MockWebServer. A 204 reply makes execute return true
 * after it POSTs the batch as JSON with metrics and attributes arrays; a 503 reply makes it return
 * false.
 */
package com.moloco.sdk.acm.http

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PostMetricsRequestTest {
    @Test
    fun aMetricsBatchIsPostedToTheEndpointAndARefusalIsReported() = MockWebServer().use { server ->
        server.enqueue(MockResponse().setResponseCode(204))
        // Responses are served in enqueue order, so the first call gets 204 and the second 503.
        server.enqueue(MockResponse().setResponseCode(503))
        val request = PostMetricsRequestImpl(server.url("/metrics").toString(), HttpClient(OkHttp))
        val batch = MetricsBatch(arrayListOf("ad_load_time"), arrayListOf("EU"))

        assertTrue(runBlocking { request.execute(batch, Dispatchers.IO) })
        // takeRequest returns the first recorded request, the one answered with 204.
        val posted = server.takeRequest()
        assertEquals("POST /metrics", "${posted.method} ${posted.path}")
        assertEquals("""{"metrics":["ad_load_time"],"attributes":["EU"]}""", posted.body.readUtf8())
        assertFalse(runBlocking { request.execute(batch, Dispatchers.IO) })
    }
}
