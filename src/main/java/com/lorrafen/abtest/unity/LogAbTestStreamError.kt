/*
 * Logs a stream failure at severe level, with the throwable attached.
 */
package com.lorrafen.abtest.unity

import app.abtest2.AbTestModule

internal fun Throwable.logAbTestStreamError() {
    return AbTestModule.log.severe(this) { "Error received in stream EABTestUpdated" }
}
