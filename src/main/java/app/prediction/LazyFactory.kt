/*
 * Creates values for lazy properties, choosing by kind which owner type source is cast to; a
 * mismatched source fails the cast with ClassCastException. For kind 0 only the path is built: the
 * events directory is made if missing, but app_closed.json itself is not created.
 */
package app.prediction

import config.ConfigFlow
import config.ConfigFlowAction
import app.config.ConfigSettings
import ix.m_2
import java.io.File
import kotlinx.serialization.descriptors.SerialDescriptor
import l00.k_2
import l00.w_2
import sharedprefs.Preference
import y00.j1_2

// По kind: 0 — файл сохранённого события, 1 — поток конфига, иначе — дескриптор kotlin.Unit
internal class LazyFactory(private val source: Any, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {

            0 -> with(source as PredictedEventTracker) {
                File(
                    File(application.cacheDir, "events").apply {
                        if (!exists()) {
                            mkdirs()
                        }
                    },
                    "app_closed.json"
                )
            }

            1 -> with(source as ConfigSettings) {
                // Pairs a ConfigFlow over the "config" preference's flow and ioDispatcher with
                // ConfigFlowAction(3, null) inside w_2.
                w_2(
                    ConfigFlow(k_2.o((configStore.getString("config", "") as Preference).asFlow(), ioDispatcher)),
                    ConfigFlowAction(3, null)
                )
            }

            else -> w00.j_2.c("kotlin.Unit", w00.l_2.d.a, arrayOf<SerialDescriptor>(), m_2(source as j1_2, 2))

        }
    }

}
