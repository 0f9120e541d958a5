package app.chat.ui;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * Describes a list item: its key, backing value, layout and view class.
 *
 * @param <T>             the object this item is backed by.
 * @param <V>             the widget type that is used to display the item.
 */
public final class ItemDescriptor<T, V extends View & Updatable<T>> {

    /**
     * Identifies the item. value is what update receives on the view.
     */
    public final String key;
    public final T value;
    @LayoutRes
    public final int layoutRes;
    /**
     * The bound on V ensures this class is both a View and an Updatable of T.
     */
    @NonNull public final Class<V> viewClass;

    public ItemDescriptor(
        @NonNull String key,
        @NonNull T value,
        @LayoutRes int layoutRes,
        @NonNull Class<V> viewClass) {

        this.key = key;
        this.value = value;
        this.layoutRes = layoutRes;
        this.viewClass = viewClass;
    }

}
