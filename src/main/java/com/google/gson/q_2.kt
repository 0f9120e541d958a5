package com.google.gson

/**
 * Gson's parse failure under the short name the A/B group parser catches.
 */
typealias q_2 = JsonParseException
