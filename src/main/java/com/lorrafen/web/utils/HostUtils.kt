/*
 * Builds config URLs from a mutable host at each call, so reassigning host changes every later
 * URL.
 */
package com.lorrafen.web.utils

/**
 * The config server's addresses. [host] is the setting that points them at another server
 * (tests: MockWebServer).
 */
object HostUtils {
    @JvmStatic
    var host: String = "https://config.example"

    @JvmStatic
    fun configUrl(): String = "$host/config"

    @JvmStatic
    fun lanvitecConfigUrl(): String = "$host/lanvitec"
}
