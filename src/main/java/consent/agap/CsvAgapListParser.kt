/*
 * Reads a comma-separated partner list with a header row into AgapPartner objects, dropping rows
 * that have no policy URL.
 */
package consent.agap

import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVParser
import java.io.InputStream
import java.io.InputStreamReader

class CsvAgapListParser : AgapListParser {

    /**
     * Column names are assigned by position; skipSetHeaderRecord drops the file's own first row
     * instead of using it for names.
     */
    private val columnNames = arrayOf(
        "provider_id",
        "provider_name",
        "policy_url"
    )

    /**
     * use closes the input stream whether parsing finishes or throws.
     */
    override fun parse(stream: InputStream): ArrayList<AgapPartner> = stream.use {
        val result = ArrayList<AgapPartner>()

        val format: CSVFormat = CSVFormat.Builder.create(CSVFormat.DEFAULT)
            .setHeader(*columnNames)
            .setSkipHeaderRecord(true)
            .setDelimiter(",")
            .build()

        val parser = CSVParser(InputStreamReader(stream), format)

        for (record in parser) {
            val policyUrl = record["policy_url"]

            // Partners without a policy URL are skipped
            if (policyUrl.isNullOrEmpty()) {
                continue
            }

            val partner = AgapPartner(
                id = record["provider_id"].toInt(),
                name = record["provider_name"],
                policyUrl = policyUrl
            )

            result.add(partner)
        }

        result
    }
}
