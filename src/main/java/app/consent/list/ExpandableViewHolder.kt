/*
 * Base holder for expandable rows. Subclasses supply the chevron and body views, and bind syncs
 * both to the item's isExpanded flag.
 */
package app.consent.list

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/**
 * A row that opens on a tap ([Collapsible]): [bind] shows its [contentView] when the item is
 * expanded and turns its chevron ([iconView]) to match. [ViewModelT] is the screen's view model the
 * row's listeners report to.
 */
internal abstract class ExpandableViewHolder<ItemT : Collapsible, ViewModelT>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    abstract val iconView: ImageView

    abstract val contentView: View

    fun bind(item: ItemT) {
        contentView.isVisible = item.isExpanded
        // 180 degrees flips the chevron while open and 0 restores it, so rebinding a recycled
        // holder always resets the rotation.
        iconView.rotation = if (item.isExpanded) 180f else 0f
    }
}
