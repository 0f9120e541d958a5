/*
 * A Logger2 subclass whose companion holds one shared instance with a fixed tag and package.
 */
package app.unity

import app.logging2.Logger2

/**
 * The Unity Ads network's log; the ads logger (quaterex.AdLogger) sets its level with its own.
 */
class UnityLogger(tag: String, packageName: String) : Logger2(tag, packageName) {
    companion object {
        val instance = UnityLogger("EasyUnity", "com.lorrafen.ads.unity")
    }
}
