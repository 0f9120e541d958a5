/*
 * Wraps a SparseBooleanArray of flag ids and exposes its keys by position.
 */
package io;

import android.util.SparseBooleanArray;

/** The set of player event flags raised together; the analytics events read which flags are set. */
public final class FlagSet {
    public final SparseBooleanArray values;

    public FlagSet(SparseBooleanArray values) {
        this.values = values;
    }

    /**
     * index must lie in 0 to values.size() - 1; keys come back in ascending order.
     */
    public int keyAt(int index) {
        return values.keyAt(index);
    }
}
