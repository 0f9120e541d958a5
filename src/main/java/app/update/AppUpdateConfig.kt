/*
 * Value type pairing an update mode code with a show count. It compares and hashes by both fields
 * and prints the mode by name.
 */
package app.update

class AppUpdateConfig(val updateType: Int, val updateShowCount: Int) {

    /**
     * Codes for updateType; the constructor does not check values against them, so any Int is
     * accepted.
     */
    object UpdateType {
        const val NO_UPDATE = 1
        const val FLEXIBLE = 2
        const val IMMEDIATE = 3
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppUpdateConfig) return false
        if (updateType != other.updateType) return false

        return updateShowCount == other.updateShowCount
    }

    override fun hashCode(): Int {
        var result = updateType.hashCode()
        // Uses the usual 31 multiplier: FLEXIBLE (2) with a show count of 5 gives 31*2+5 = 67.
        result = 31 * result + updateShowCount.hashCode()
        return result
    }

    override fun toString(): String {
        // Codes outside UpdateType print as the literal text null.
        fun typeToString(updateType: Int): String = when (updateType) {
            UpdateType.IMMEDIATE -> "IMMEDIATE"
            UpdateType.FLEXIBLE -> "FLEXIBLE"
            UpdateType.NO_UPDATE -> "NO_UPDATE"
            else -> "null"
        }

        return "AppUpdateConfig(" +
                "updateType=${typeToString(updateType)}, " +
                "updateShowCount=$updateShowCount" +
                ")"
    }
}
