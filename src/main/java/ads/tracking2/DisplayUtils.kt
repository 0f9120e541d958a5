/*
 * Screen-size helpers: the window's display width in pixels, and dp-to-pixel conversion using the
 * system display metrics.
 */
package ads.tracking2

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import kotlin.math.roundToInt

fun Context.getScreenWidth(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.widthPixels
}

fun dpToPx(dp: Int): Int {
    val metrics = Resources.getSystem().displayMetrics
    // Rounds to the nearest pixel; at density 2.0, for example, 10 dp gives 20 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics).roundToInt()
}
