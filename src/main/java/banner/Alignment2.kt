/*
 * Three alignment options, each carrying a fixed integer value.
 */
package banner

enum class Alignment2(val value: Int) {
    END(1),
    START(2),
    CENTER(3);

}
