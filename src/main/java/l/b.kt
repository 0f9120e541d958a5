/*
 * A mutable flag, false until set, exposed to Java as a plain field.
 */
package l

/**
 * The program's packed mark of a failed read: playable.DeviceCallbackFactory2 sets [m] when the
 * read ends in an IOException.
 */
class b {
    @JvmField
    var m: Boolean = false
}
