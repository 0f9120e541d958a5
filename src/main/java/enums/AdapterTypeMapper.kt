/*
 * Turns a 1-based adaptive type into a 0-based position, so 1 gives 0 and 3 gives 2.
 */
package enums

/**
 * The banner size's adaptive type (1 fixed size, 2 full adaptive size, 3 adaptive size limited by
 * a height) as the size's hash takes it: its position among the three.
 */
internal object AdapterTypeMapper {
    fun ordinalOf(adaptiveType: Int): Int = adaptiveType - 1
}
