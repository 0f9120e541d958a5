package app.consent3

import logging.Logger2

internal class ConsentLogger(
    tag: String,
    name: String,
) : Logger2(tag, name) {

    companion object {
        /**
         * Shared logger instance for the consent module.
         */
        val CONSENT_MODULE = ConsentLogger("ConsentModule", "com.lorrafen.consent2")
    }
}
