/*
 * Holds a single compile-time integer constant, exposed as VALUE.
 */
package app.constants

object AmazonConsentState {
    const val VALUE: Int = 0
}
