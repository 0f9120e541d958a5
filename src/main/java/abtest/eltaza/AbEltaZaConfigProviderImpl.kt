package abtest.eltaza

import android.content.Context
import com.lorrafen.abtest.eltaza.config.AbEltaZaDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal class AbEltaZaConfigProviderImpl(val context: Context) {

    /**
     * The custom deserializer replaces Gson's reflective mapping for the whole config object.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(
            AbEltaZaConfig::class.java,
            AbEltaZaDeserializer()
        )
        .create()

    /** The bundled auto-test config (assets/sdk/ab_test.json), or null when there is none. */
    fun loadConfig(): AbEltaZaConfig? = LoadConfigCoroutine(this).load()
}
