package config3

import android.content.Context
import app.storage2.getPreferences
import bratazo.LanviTecConfigDto
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Reads the saved cross-promo config (ConfigSettings.saveLanviTecConfig) for the flows that parse it. */
internal class StorageFactory(context: Context) {
    private val prefs = context.getPreferences("com.lorrafen.config.CONFIG_SETTINGS")

    /** The saved cross-promo config parsed by [gson]; nothing while none is saved. */
    fun lanviTecConfigFlow(gson: Gson): Flow<LanviTecConfigDto> = flow {
        val saved = prefs.getString("config_lanvitec", "") ?: ""
        if (saved.isNotEmpty()) emit(gson.fromJson(saved, LanviTecConfigDto::class.java))
    }
}
