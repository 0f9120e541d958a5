/*
 * Sets the level of the bridge's shared handler, which then drops records below that level.
 */
package modulelog

import com.lorrafen.unity.UnityLogBridge
import java.util.logging.Level

/**
 * The Unity bridge's log switch: the level of the handler that prints "com.lorrafen.unity" records.
 */
object LogSettings {
    fun setLevel(level: Level) {
        UnityLogBridge.logHandler.level = level
    }
}
