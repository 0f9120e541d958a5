package io.ktor.utils.io

import app.ml.config2.MlConfig
import config.ConfigDto
import config3.ConfigParser
import defaults.ConfigDefaults

/**
 * The program's ML config parser under its packed name (parked in a ktor package): the
 * interstitial's inter_ml_enabled flag, off when absent.
 */
internal class m_2 : ConfigParser<MlConfig> {
    override fun parse(configDto: ConfigDto?): MlConfig =
        MlConfig(ConfigDefaults.toBoolean(false, configDto?.ads?.interstitialConfig?.interMlEnabled))
}
