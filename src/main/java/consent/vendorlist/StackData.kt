/*
 * Holds one vendor-list stack and the purpose ids it groups.
 */
package consent.vendorlist

data class StackData(
    val id: Int,
    val name: String,
    val description: String,
    val purposes: ArrayList<Int>
)
