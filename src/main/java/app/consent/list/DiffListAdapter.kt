/*
 * An adapter whose rows live in an AsyncListDiffer. After each submitted list commits, the
 * callback's hashByKey is rebuilt, mapping each row's itemId to its hashCode, ready for the next
 * diff.
 */
package app.consent.list

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the consent lists' adapters: the rows ([ListItem]) are diffed off the main thread by
 * [ConsentItemCallback], which compares a row's content with the hash it had when it was last
 * shown, since the view models change rows in place.
 */
internal abstract class DiffListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds an empty map until the first list commits.
     */
    private val itemCallback = ConsentItemCallback().apply { hashByKey = emptyMap() }

    val differ: AsyncListDiffer<ListItem> = AsyncListDiffer(this, itemCallback)

    fun currentItems(): List<ListItem> = differ.currentList

    /** Shows [items]; [onCommitted] runs once they are the current list. */
    fun submitList(items: List<ListItem>, onCommitted: () -> Unit) {
        differ.submitList(items) {
            // Runs before onCommitted, so the hashes already match the committed list when the
            // caller's callback runs.
            submitCallback(this, items)
            onCommitted()
        }
    }

    /** Records the content of the rows now shown, which the next diff compares against. */
    fun submitCallback(adapter: DiffListAdapter, items: List<Any>) {
        // Entries that are not ListItem are skipped. When rows share an itemId, associate keeps
        // the last row's hash.
        adapter.itemCallback.hashByKey = items.filterIsInstance<ListItem>().associate { it.itemId to it.hashCode() }
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Reads the same current list as getItemCount, so positions stay in range.
     */
    override fun getItemViewType(position: Int): Int = differ.currentList[position].viewType
}
