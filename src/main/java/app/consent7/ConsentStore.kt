/*
 * Preference-backed consent storage for ConsentState, passing prefix, default state and converter
 * to the base class.
 */
package app.consent7

import app.consent4.ConsentStorage
import consent.storage.PrefixedPreferences
import preferences.PreferenceStore.PreferenceSerializer

internal class ConsentStore(
    prefs: PrefixedPreferences,
    defaultState: ConsentState,
    converter: PreferenceSerializer<ConsentState>
) : ConsentStorage<ConsentState>(prefs, defaultState, converter)
