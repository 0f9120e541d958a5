/*
 * A single-method contract for reporting a vendor count, which GdprConsent implements.
 */
package gdprconsent

interface ConsentProvider {

    fun getVendorCount(): Int

}
