/*
 * An item decoration for runs of rows whose view type is listed. getItemOffsets gives every row in
 * a run side margins, plus a gap above the run's first row and below its last. onDraw paints one
 * rounded rectangle behind each visible run, spanning from the run's first visible child to its
 * last.
 */
package app.consent.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the consecutive rows whose view type is in [groupedViewTypes] as one card: a shared
 * rounded background, inset from the list's sides, with a gap before and after each group.
 */
internal class GroupedItemDecoration(
    context: Context,
    private val groupedViewTypes: Set<Int>
) : RecyclerView.ItemDecoration() {

    /**
     * Sizes are given in dp and converted once; density 2 gives a 32 px margin, a 16 px gap and a
     * 16 px radius.
     */
    private val density = context.resources.displayMetrics.density
    private val sideMargin = (16 * density).toInt()
    private val groupGap = (8 * density).toInt()
    private val radius = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x0F000000 }

    private fun isGrouped(parent: RecyclerView, position: Int): Boolean {
        val adapter = parent.adapter ?: return false
        // Positions outside the adapter count as ungrouped, so the list's first and last rows
        // close their run.
        return position in 0 until adapter.itemCount && adapter.getItemViewType(position) in groupedViewTypes
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Children with no adapter position, and ungrouped rows, keep zero offsets.
        if (position == RecyclerView.NO_POSITION || !isGrouped(parent, position)) return
        outRect.left = sideMargin
        outRect.right = sideMargin
        // The first row of a group leaves a gap above it, the last one below it.
        if (!isGrouped(parent, position - 1)) outRect.top = groupGap
        // A run of one row gets both gaps.
        if (!isGrouped(parent, position + 1)) outRect.bottom = groupGap
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Holds the top of the run being drawn; null between runs.
        var groupTop: Float? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !isGrouped(parent, position)) {
                groupTop = null
                continue
            }
            // The run's first visible child fixes the top, translation included, so the card
            // follows animated rows.
            val top = groupTop ?: (child.top + child.translationY)
            groupTop = top
            // The group's background is drawn once it reaches its last visible row.
            val lastVisible = i == parent.childCount - 1
            // A run cut off at the bottom of the screen is closed at the last child, so its card
            // is still drawn.
            if (!isGrouped(parent, position + 1) || lastVisible) {
                // Left and right come from the closing child, which already sits inside the side
                // margins.
                val rect = RectF(
                    child.left.toFloat(),
                    top,
                    child.right.toFloat(),
                    child.bottom + child.translationY
                )
                canvas.drawRoundRect(rect, radius, radius, paint)
                groupTop = null
            }
        }
    }
}
