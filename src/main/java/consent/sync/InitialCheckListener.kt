/*
 * Takes the first-check result and performs no action on it.
 */
package consent.sync

internal object InitialCheckListener : (Boolean) -> Unit {
    override fun invoke(isFirstCheckPassed: Boolean) {
    }
}
