/*
 * Holds a mutable consent flag, false until set, which isConsented reports as is.
 */
package consent5

class MutableConsentFlow : ConsentFlowObservable {
    var consentFlow = false
    override fun isConsented(): Boolean = consentFlow

    override fun toString(): String =
        "MutableSplashFlowObservable(name='consentFlow', value=$consentFlow)"
}
