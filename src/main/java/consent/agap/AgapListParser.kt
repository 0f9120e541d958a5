/*
 * Contract for turning a raw partner list stream into a list of AgapPartner entries.
 */
package consent.agap

import java.io.InputStream

interface AgapListParser {
    fun parse(stream: InputStream): ArrayList<AgapPartner>
}
