/*
 * Holds one logger, made once per process as an anonymous Logger2 subclass with this module's tag
 * and namespace.
 */
package logging

import app.logging2.Logger2

/**
 * Logger of the identification module (limited-access ids); callers check [Logger2.enabled] first.
 */
object LogHolder {
    val logger: Logger2 = object : Logger2("IdentificationModule", "com.lorrafen.identification") {}
}
