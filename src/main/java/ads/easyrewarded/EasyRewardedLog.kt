/*
 * Named logger whose three helpers log a fixed message at FINE, INFO or WARNING level.
 */
package ads.easyrewarded

import app.logging2.Logger2
import java.util.logging.Level

object EasyRewardedLog : Logger2("EasyRewarded", "com.lorrafen.ads.rewarded") {
    fun fine(message: String) = log(Level.FINE) { message }
    fun info(message: String) = log(Level.INFO) { message }
    fun warning(message: String) = log(Level.WARNING) { message }
}
