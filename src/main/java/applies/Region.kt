/*
 * Regions taken from the applies header, each with the integer code that gets persisted.
 */
package applies

enum class Region(@JvmField val code: Int) {
    UNKNOWN(-1),
    EU(1),
    US_CA(2),
    OTHER(0);
}
