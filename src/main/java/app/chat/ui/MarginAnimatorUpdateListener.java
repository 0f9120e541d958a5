/*
 * Applies each frame of an int-valued animator to a view's top margin.
 */
package app.chat.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class MarginAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    @NonNull public final ViewGroup.MarginLayoutParams margins;
    @NonNull public final View view;

    public MarginAnimatorUpdateListener(@NonNull ViewGroup.MarginLayoutParams margins, @NonNull View view) {
        this.margins = margins;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Integer values.
        final int value = (int) animation.getAnimatedValue();
        margins.topMargin = value;
        // Changing the params object does not re-lay out the view by itself, so each frame
        // requests a layout pass.
        view.requestLayout();
    }
}
