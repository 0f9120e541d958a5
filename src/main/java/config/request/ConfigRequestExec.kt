/*
 * Sends one config request to the server and turns the HTTP reply into a WebResponse. run builds a
 * JSON POST from the request's attribution data via serializeRequestBody, then adds the app id,
 * eTag and sandbox headers. It suspends on an OkHttp call that is cancelled with the coroutine. It
 * then maps the status to Success with body, NotModified, or Error. The response is closed once
 * mapped.
 */
package config.request

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import hk.getMemoryInfo
import app.storage2.getInstallerPackageName2
import app.storage2.getVersionName
import java.net.HttpURLConnection
import kotlinx.coroutines.suspendCancellableCoroutine
import mk.WebResponse
import device.info.AttributionInput
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import app.storage2.getLocaleLanguageTags
import app.storage2.isNotEmpty

/**
 * Executes request to the config server.
 */
class ConfigRequestExec(
    private val client: OkHttpClient,
    private val request: ConfigRequest
) {

    suspend fun run(): WebResponse<ConfigResponse> {
        // FORCE_NETWORK skips OkHttp's local cache, so whether the config changed is decided by
        // the server through the x-easy-etag header rather than by HTTP caching.
        val req = Request.Builder()
            .url(request.url)
            .header("x-easy-eaid", request.easyAppId)
            .cacheControl(CacheControl.FORCE_NETWORK)
            .post(
                serializeRequestBody(request.appInfo)
                    .toString()
                    .toRequestBody("application/json".toMediaType())
            )
            .apply {
                // An empty eTag sends no x-easy-etag header, so the server cannot answer with a
                // not-modified reply.
                if (request.eTag.isNotEmpty()) {
                    header("x-easy-etag", request.eTag)
                }
                // A null sandbox id and an empty one both leave the sandbox header out.
                request.sandboxId?.let {
                    if (it.isNotEmpty()) {
                        header("x-easy-sandbox-id", it)
                    }
                }
            }
            .build()

        // The callback-based enqueue is wrapped so run suspends until OkHttp delivers a Response
        // through ContinuationCallback.
        val response = suspendCancellableCoroutine<Response> { cont ->
            //Make request
            val call = client.newCall(req)

            //Cancel request when coroutine is canceled
            cont.invokeOnCancellation {
                // Cancelling the coroutine aborts the in-flight HTTP call, so no request keeps
                // running after its caller is gone.
                call.cancel()
            }

            //Enqueue request
            call.enqueue(ContinuationCallback(cont))
        }

        // use closes the response on every branch, including after the body string is read.
        return response.use {
            when {
                // Success needs a 2xx status and a body. A missing x-easy-etag header becomes an
                // empty eTag, which leads a later request to omit the header.
                response.isSuccessful && response.body != null -> {
                    val code = response.code
                    val eTag = response.header("x-easy-etag")
                    val body = response.body!!.string()
                    WebResponse.Success(
                        code,
                        ConfigResponse.Success(
                            body = body,
                            eTag = eTag ?: ""
                        )
                    )
                }
                // A 304 is not a 2xx status, so it falls past the first branch; it is still
                // reported as Success, with NotModified and no body.
                response.code == HttpURLConnection.HTTP_NOT_MODIFIED -> {
                    WebResponse.Success(response.code, ConfigResponse.NotModified)
                }
                else -> {
                    // Any other status, including a 2xx without a body, becomes an Error with the
                    // status code and reason phrase.
                    WebResponse.Error(
                        response.code,
                        response.message
                    )
                }
            }
        }
    }

    // Builds the JSON body with ab groups, app, device, external ids and system info
    private fun serializeRequestBody(appInfo: AttributionInput): JsonObject {
        val json = JsonObject()

        val abArray = JsonArray()
        // With no A/B groups, an empty "ab" array is still sent, so the field is always present.
        appInfo.abTestGroups?.params?.forEach { (name, group) ->
            abArray.add(JsonObject().apply {
                addProperty("name", name)
                addProperty("group", group)
            })
        }
        json.add("ab", abArray)

        val deviceInfo = appInfo.deviceInfo

        val app = JsonObject().apply {
            addProperty("app_version", deviceInfo.context.getVersionName())
            addProperty("app_version_code", deviceInfo.versionCode)
            addProperty("module_version", deviceInfo.libraryVersion)
            addProperty("module_type", deviceInfo.buildFlavor)
            addProperty("bundle_id", deviceInfo.packageName)
            addProperty("installer", deviceInfo.context.getInstallerPackageName2())
            addProperty("s_cnt", deviceInfo.sessionTracker.getSession().id)
            addProperty("s_ver_cnt", deviceInfo.sessionTracker.getSession().versionCount)

            val repository = appInfo.configRepositoryHolder.repository
            repository.by.value?.let { addProperty("by", it) }
            repository.byCa.value?.let { addProperty("by_ca", it) }
            // Infinite and NaN values are left out entirely, because JSON has no way to write them
            // as numbers; by_c_n below follows the same rule.
            repository.byC.value
                ?.takeUnless { it.isInfinite() || it.isNaN() }
                ?.let { addProperty("by_c", it) }
            repository.byN.value?.let { addProperty("by_n", it) }
            repository.byCaN.value?.let { addProperty("by_ca_n", it) }
            repository.byCN.value
                ?.takeUnless { it.isInfinite() || it.isNaN() }
                ?.let { addProperty("by_c_n", it) }
        }
        json.add("app", app)

        val context = deviceInfo.context
        val device = JsonObject().apply {
            addProperty("brand", deviceInfo.brand)
            addProperty("codename", deviceInfo.device)
            addProperty("manufacturer", deviceInfo.manufacturer)
            addProperty("model", deviceInfo.model)
            addProperty("density", deviceInfo.densityDpi)
            addProperty("platform", deviceInfo.osName)
            addProperty("type", deviceInfo.deviceType)
            addProperty("screen_resolution", deviceInfo.screenSize)
            val memoryInfo = getMemoryInfo(context)
            // Integer division by 1,000,000 truncates, so 3,999,999,999 is sent as 3999 and
            // ram_total works the same way.
            addProperty("ram_available", memoryInfo.available / 1000000L)
            addProperty("ram_total", memoryInfo.total / 1000000L)
            // Booleans here and in limited_ad_tracking are sent as 1 or 0 rather than JSON
            // true/false.
            addProperty("ram_is_low", if (memoryInfo.isLow) 1 else 0)
        }
        json.add("device", device)

        val externalIds = JsonObject().apply {
            addProperty("adid", deviceInfo.externalId)
            addProperty("advertising_id", deviceInfo.advertisingId)
            addProperty("installation_id", deviceInfo.installId)
        }
        json.add("external_ids", externalIds)

        val sys = JsonObject().apply {
            addProperty("limited_ad_tracking", if (deviceInfo.limitAdTracking) 1 else 0)
            addProperty("locales", context.getLocaleLanguageTags())
            addProperty("os_version", deviceInfo.osVersion)
            // The time zone offset is sent as a string, not a number.
            addProperty("utc_offset", deviceInfo.timeZoneOffset.toString())
        }
        json.add("sys", sys)

        return json
    }
}
