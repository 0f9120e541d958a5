package prefs

import android.content.SharedPreferences

/**
 * The application's own preferences file, shared through the context holder.
 */
class Preferences(val sharedPreferences: SharedPreferences)
