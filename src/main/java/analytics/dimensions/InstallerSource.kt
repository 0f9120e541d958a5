/*
 * Maps an installer package name to a code; only "com.android.vending" has a nonzero code, 1.
 */
package analytics.dimensions

/**
 * Installer source package
 */
internal class InstallerSource(name: String, code: Int) :
    CodedValue(name, code) {
    override fun createMap(): MutableMap<String, Int> =
        mutableMapOf(
            ("other" to 0),
            ("com.android.vending" to 1),
        )
}
