package coroutines

/**
 * Marks a removed [LinkedListNode]; [node] is the node that was removed.
 */
class RemovedMarker(@JvmField val node: LinkedListNode) {
    /**
     * The output depends on the removed node's own toString.
     */
    override fun toString(): String = "Removed[$node]"
}
