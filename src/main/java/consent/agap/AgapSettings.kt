package consent.agap

import app.prefs.PreferenceProperty

interface AgapSettings {
    val cachedCount: PreferenceProperty<Int>
    val cachedHash: PreferenceProperty<Int>
}
