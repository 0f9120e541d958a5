/*
 * A Logger2 subclass whose companion holds one shared logger tagged WebModule.
 */
package app.web

import app.logging2.Logger2

class WebModuleLogger(tag: String, loggerNamespace: String) : Logger2(tag, loggerNamespace) {

    companion object {
        val webLogger = WebModuleLogger(
                tag = "WebModule",
                loggerNamespace = "com.lorrafen.web"
        )
    }

}
