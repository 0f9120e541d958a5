package app.abtest2

import log.Logger2

/**
 * DEFAULT is one shared instance created when the companion loads.
 */
class AbTestModule2(name: String, namespace: String) : Logger2(name, namespace) {

    companion object {
        @JvmField
        val DEFAULT = AbTestModule2("AbTestModule", "com.lorrafen.abtest")
    }
}
