package com.google.gson

/**
 * Gson's JSON parser under the short name the saved-event reader uses.
 */
typealias m_2 = JsonParser
