/*
 * Enumerates the native banner templates, each carrying its numeric template id.
 */
package admobtype

/**
 * The native banner templates the config may name ("banner_native_template"): [value] is the
 * template number the native banner binds.
 */
enum class NativeMediaType(val value: Int) {
    ICON(1),
    MEDIA(2),
}
