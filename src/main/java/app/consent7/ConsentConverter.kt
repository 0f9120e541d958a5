/*
 * Stores ConsentState in preferences as the decimal text of its code and reads it back.
 */
package app.consent7

import preferences.PreferenceStore.PreferenceSerializer

/**
 * Convert [ConsentState] <-> [String]
 */
internal class ConsentConverter : PreferenceSerializer<ConsentState> {

    /**
     * Anything that fails to parse or matches no code falls back to UNKNOWN: "1" gives ACCEPTED,
     * while "abc", "2" and "-1" all give UNKNOWN.
     */
    override fun deserialize(value: String): ConsentState {
        val state = value.toIntOrNull()
        return ConsentState.values().find { it.code == state } ?: ConsentState.UNKNOWN
    }

    override fun serialize(value: ConsentState): String = value.code.toString()

}
