/*
 * Resumes the continuation with the view's width on the first global layout and unregisters itself
 * before resuming, so it fires only once.
 */
package ad.banner.state

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ViewWidthListener(
    private val view: View,
    private val continuation: CancellableContinuation<Int>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        continuation.resume(view.width)
    }
}
