/*
 * A static helper that inflates layouts through the LayoutInflater of the parent's context.
 */
package app.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/** Inflates a list cell's layout with the context of the list it goes in. */
public final class ViewInflater {
    private ViewInflater() {
    }

    /**
     * parent only supplies the context, and root and attachToRoot pass unchanged to
     * LayoutInflater.inflate.
     */
    public static View inflate(ViewGroup parent, @LayoutRes int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }
}
