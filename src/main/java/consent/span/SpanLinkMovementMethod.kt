/*
 * On every touch, sets each LinkSpan's selected flag to match the text selection, so that LinkSpan
 * can draw the touched link differently.
 */
package consent.span

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Class that extends LinkMovementMethod and detect user link selection state.
 */
internal class SpanLinkMovementMethod : LinkMovementMethod() {

    companion object {
        /**
         * Built on the first getInstance call and then shared by all callers.
         */
        private val instanceLazy: Lazy<SpanLinkMovementMethod> = lazy {
            SpanLinkMovementMethod()
        }

        fun getInstance(): SpanLinkMovementMethod = instanceLazy.value
    }

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent,
    ): Boolean {
        // Runs first so that any selection the base class sets for this touch is in place before
        // the spans are matched.
        val processed = super.onTouchEvent(widget, buffer, event)

        // deselects all LinkSpans
        buffer.getSpans(0, buffer.length, LinkSpan::class.java).forEach {
            // Clearing every flag first means only the spans inside the current selection end up
            // marked.
            it.selected = false
        }
        // selects the LinkSpans within the current selection
        buffer.getSpans(
            Selection.getSelectionStart(buffer),
            Selection.getSelectionEnd(buffer),
            LinkSpan::class.java,
        ).forEach {
            it.selected = true
        }
        return processed
    }
}
