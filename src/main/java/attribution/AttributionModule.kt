/*
 * Holds a shared Logger2 instance, MODULE, with a fixed tag and logger name for attribution code.
 */
package attribution

import app.logging2.Logger2

class AttributionModule(
    tag: String,
    loggerName: String
) : Logger2(tag, loggerName) {

    companion object {
        @JvmField
        val MODULE = AttributionModule("AttributionModule", "com.lorrafen.attribution")
    }

}
