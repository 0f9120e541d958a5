/*
 * Takes the reflective ConfigDto adapter from a default Gson, registers it on a fresh builder and
 * returns the Gson that builder creates.
 */
package app.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.ConfigDto

/**
 * Builds the Gson used for configs, with the ConfigDto adapter registered.
 */
public suspend fun gsonDef(): Gson {
    val gson = Gson()
    val adapter = gson.getAdapter(ConfigDto::class.java)
    return GsonBuilder().registerTypeAdapter(ConfigDto::class.java, adapter).create()
}
