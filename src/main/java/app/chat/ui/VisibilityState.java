/*
 * Value object holding two visibility codes and a bottom margin, which applyVisibility pushes onto
 * a list item and two optional child views.
 */
package app.chat.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class VisibilityState {

    public final int firstVisibility;
    public final int bottomMargin;
    public final int secondVisibility;

    public VisibilityState(int firstVisibility,
                           int bottomMargin,
                           int secondVisibility) {
        this.firstVisibility = firstVisibility;
        this.bottomMargin = bottomMargin;
        this.secondVisibility = secondVisibility;
    }

    public final void applyVisibility(
        @NonNull View item,
        @Nullable View record,
        @Nullable View first) {

        // Null views are skipped; record takes firstVisibility and first takes secondVisibility.
        if (record != null) {
            record.setVisibility(firstVisibility);
        }
        if (first != null) {
            first.setVisibility(secondVisibility);
        }

        ((RecyclerView.LayoutParams) item.getLayoutParams()).bottomMargin = bottomMargin;

        // The margin is written into the params object directly, so a layout request is needed.
        // The item must sit in a RecyclerView, or the cast above fails.
        item.requestLayout();
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        VisibilityState that = (VisibilityState) o;

        if (firstVisibility != that.firstVisibility) return false;
        return bottomMargin == that.bottomMargin;
    }

    /**
     * Combines the same two fields that equals compares, so equal states get equal hashes.
     */
    @Override public int hashCode() {
        int result = firstVisibility;
        result = 31 * result + bottomMargin;
        return result;
    }
}
