/*
 * Two unrelated pieces share this class: parse builds an MlConfig from one nested flag, and the
 * companion's c formats messages without String.format.
 */
package io.ktor.utils.io

import app.ml.config2.MlConfig
import config.ConfigDto
import config3.ConfigParser
import defaults.ConfigDefaults

/**
 * The program's ML config parser under its packed name (parked in a ktor package): the
 * interstitial's inter_ml_enabled flag, off when absent. The packed string helper shares the name.
 */
internal class m_2 : ConfigParser<MlConfig> {
    /**
     * A null at any step of configDto.ads.interstitialConfig falls through to the false default
     * given to ConfigDefaults.toBoolean.
     */
    override fun parse(configDto: ConfigDto?): MlConfig =
        MlConfig(ConfigDefaults.toBoolean(false, configDto?.ads?.interstitialConfig?.interMlEnabled))

    companion object {
        /**
         * Fills each "%s" of a template with the next argument and appends the arguments left
         * over in brackets, without failing on a bad template.
         */
        @JvmStatic
        fun c(template: String, vararg args: Any?): String {
            // The capacity guess of 16 characters per argument avoids regrowing the builder in the
            // common case.
            val builder = StringBuilder(template.length + 16 * args.size)
            var start = 0
            var index = 0
            while (index < args.size) {
                val at = template.indexOf("%s", start)
                // More arguments than placeholders: stop here and let the remaining arguments be
                // bracketed below.
                if (at == -1) break
                builder.append(template, start, at).append(args[index++].toString())
                start = at + 2
            }
            // Copies the rest of the template after the last filled placeholder, including any
            // unfilled "%s".
            builder.append(template, start, template.length)
            // For example, c("a=%s b=%s", 1) gives "a=1 b=%s", and c("x=%s", 1, 2) gives "x=1
            // [2]".
            if (index < args.size) {
                builder.append(" [").append(args.drop(index).joinToString(", ")).append(']')
            }
            return builder.toString()
        }
    }
}
