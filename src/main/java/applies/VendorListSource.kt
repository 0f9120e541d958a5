/*
 * Two vendor list sources stored by numeric code, with MANUAL as the fallback.
 */
package applies

enum class VendorListSource(@JvmField val code: Int) {
    MANUAL(1),
    SERVER(2);
}
