/*
 * Matches list items by itemId, and treats an item's contents as unchanged only when the new
 * item's hashCode equals the hash stored in hashByKey for that id; an id missing from the map
 * counts as changed.
 */
package app.consent.list

import androidx.recyclerview.widget.DiffUtil

internal class ConsentItemCallback : DiffUtil.ItemCallback<ListItem>() {

    /**
     * Must be assigned before DiffUtil calls areContentsTheSame, otherwise reading it throws.
     */
    lateinit var hashByKey: Map<Any, Int>

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        val oldHash = hashByKey[oldItem.itemId]
        return oldHash != null && oldHash == newItem.hashCode()
    }

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.itemId == newItem.itemId
    }

}
