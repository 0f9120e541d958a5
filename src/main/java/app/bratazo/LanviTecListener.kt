/*
 * Callbacks BaseLanviTecAd invokes: onShow from notifyShown, onClose from notifyClosed.
 */
package app.bratazo

interface LanviTecListener {
    fun onShow()
    fun onClose()
}
