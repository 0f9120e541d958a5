/*
 * Read-only view of a consent flag; implementations decide where the value comes from.
 */
package consent5

interface ConsentFlowObservable {
    fun isConsented(): Boolean
}
