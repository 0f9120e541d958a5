package s4

import scope.CoroutineScopeHolder
import r4.LanviTecModule
import ug.AppInfoProvider

/**
 * Copies the two values needed from the module once, at construction.
 */
class LanviTecDependencies(dependencies: LanviTecModule) {
    val scopeHolder: CoroutineScopeHolder = dependencies.scopeHolder
    val appInfoProvider: AppInfoProvider = dependencies.appInfoProvider
}
