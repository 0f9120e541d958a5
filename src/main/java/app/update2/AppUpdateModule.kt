/*
 * Provides one shared logger instance with a fixed module name and module id.
 */
package app.update2

import app.logging2.Logger2

class AppUpdateModule(
    name: String,
    moduleId: String
) : Logger2(name, moduleId) {

    companion object {
        val instance = AppUpdateModule(
            name = "AppUpdateModule",
            moduleId = "com.lorrafen.appupdate"
        )
    }
}
