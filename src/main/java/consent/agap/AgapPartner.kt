/*
 * One partner row: numeric id, display name and privacy policy URL.
 */
package consent.agap

data class AgapPartner(
    val id: Int,
    val name: String,
    val policyUrl: String
)
