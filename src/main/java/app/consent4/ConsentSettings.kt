package app.consent4

import prefs.PreferenceProperty

/**
 * The state and both timestamps are persisted properties.
 */
interface ConsentSettings<ConsentState : BaseConsentState> {
    val state: PreferenceProperty<ConsentState>
    val firstModifiedTimestamp: PreferenceProperty<Long>
    val lastModifiedTimestamp: PreferenceProperty<Long>
}
