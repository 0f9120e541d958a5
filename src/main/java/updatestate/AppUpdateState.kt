/*
 * Holds the flow and the count as plain values; the enum's type numbers are matched against the
 * config, and the Play library's constants come only from toPlayUpdateType.
 */
package updatestate

import com.google.android.play.core.install.model.AppUpdateType

/**
 * The in-app update settings in force: which update flow to offer and how many times at most.
 */
internal data class AppUpdateState(val updateType: UpdateType, val updateShowCount: Int) {

    /** The config's "type" values (1, 2, 3) and the Play flow each one asks for. */
    enum class UpdateType(val type: Int) {
        /**
         * Declared first, so it is the fallback for unknown config values.
         */
        NO_UPDATE(1),
        FLEXIBLE(2),
        IMMEDIATE(3);

        /** Null when no update should be offered. */
        fun toPlayUpdateType(): Int? = when (this) {
            NO_UPDATE -> null
            FLEXIBLE -> AppUpdateType.FLEXIBLE
            IMMEDIATE -> AppUpdateType.IMMEDIATE
        }
    }
}
