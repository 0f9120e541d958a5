/*
 * Two-value orientation type: only PORTRAIT and LANDSCAPE exist.
 */
package device.orientation

/**
 * Screen orientation of the device (the configuration's, where an undefined one counts as portrait).
 */
enum class Orientation {
    PORTRAIT,
    LANDSCAPE
}
