/*
 * Reports a number of items; the consent manager returns its analytics data count.
 */
package consent.gdpr

interface ItemCounter {
    fun count(): Int
}
