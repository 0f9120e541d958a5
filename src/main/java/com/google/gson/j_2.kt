package com.google.gson

/**
 * Gson's JSON null under the short name the saved-event reader checks for.
 */
typealias j_2 = JsonNull
