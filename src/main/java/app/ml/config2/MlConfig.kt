/*
 * Holds one ML flag, and equality, hash and text all depend on that flag alone. Equal configs
 * therefore share a hash: 1 when the flag is enabled, 0 otherwise.
 */
package app.ml.config2

/**
 * Represents ml config.
 */
class MlConfig internal constructor(
    val isInterMlEnabled: Boolean
) {
    // <editor-fold defaultstate="collapsed" desc="Overrides">
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MlConfig) return false

        return isInterMlEnabled == other.isInterMlEnabled
    }

    override fun hashCode(): Int {
        return if (isInterMlEnabled) 1 else 0
    }

    override fun toString(): String = "MlConfig(isInterMlEnabled=$isInterMlEnabled)"
    // </editor-fold>
}
