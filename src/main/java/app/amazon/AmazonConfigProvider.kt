/*
 * Supplies the Amazon ad-type settings, which BaseAmazonBidLoader reads on every request.
 */
package app.amazon

import ads.amazon.AmazonAdTypeConfig

interface AmazonConfigProvider {
    fun getSettings(): AmazonAdTypeConfig
}
