package quaterex

import app.logging2.Logger2 as BaseLogger

internal class AdLoggerBase(
    tag: String,
    packageName: String
) : BaseLogger(tag, packageName) {

    companion object {
        /**
         * Shared instance that logs under the QuateRexBase tag.
         */
        val instance = AdLoggerBase("QuateRexBase", "com.lorrafen.ads")
    }
}
