/*
 * Logger subclass whose private constructor leaves the companion's easyDalvaVel as the single
 * instance, built from fixed strings.
 */
package app.garlevo

import logging.Logger

internal class EasyDalvaVelNetwork private constructor(
    name: String, packageName: String,
) : Logger(name, packageName) {

    internal companion object {
        val easyDalvaVel: Logger = EasyDalvaVelNetwork(
            "EasyDalvaVel",
            "com.lorrafen.ads.dalvavel"
        )
    }
}
