/*
 * The getter returns the one LanviTecModule object every time; there is no separate instance.
 */
package lanvitec.module

/**
 * The module logger under the name the config observer and the playable screen reach it by.
 */
internal object LanviTecLog {
    val logger: LanviTecModule get() = LanviTecModule
}
