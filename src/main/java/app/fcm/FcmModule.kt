/*
 * Named logger holder for the FCM module.
 */
package app.fcm

import app.logging2.Logger2

internal class FcmModule(name: String, tag: String) : Logger2(name, tag) {
    companion object {
        /**
         * Single shared instance created with a fixed name and tag.
         */
        val MODULE = FcmModule("FcmModule", "com.lorrafen.fcm")
    }
}
