/*
 * Groups the preference properties for a consent state and its first and last modification times.
 */
package app.consent4

import preferences.PreferenceProperty

interface ConsentSettings<ConsentState : ConsentValue> {
    val state: PreferenceProperty<ConsentState>
    val firstModifiedTimestamp: PreferenceProperty<Long>
    val lastModifiedTimestamp: PreferenceProperty<Long>
}
