/*
 * Static wrapper over Kotlin's startsWith; with ignoreCase true, Abc matches ab.
 */
package g00

/**
 * The program's packed string functions under their short names: [q] is startsWith.
 */
object r_2 {
    @JvmStatic
    fun q(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
}
