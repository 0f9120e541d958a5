package quaterex

import app.logging2.Logger2 as BaseLogger

internal class QuateRexSilentLogger(
        tag: String,
        packageName: String
) : BaseLogger(tag, packageName) {

    companion object {
        /**
         * Shared instance that logs under the QuateRexSilent tag.
         */
        val instance = QuateRexSilentLogger("QuateRexSilent", "com.lorrafen.ads")
    }
}
