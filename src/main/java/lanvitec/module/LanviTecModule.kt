/*
 * Singleton logger for the module, built from two ModuleLogger constructor strings.
 */
package lanvitec.module

import logging.ModuleLogger

object LanviTecModule : ModuleLogger("LanviTecModule", "com.lorrafen.lanvitec")
