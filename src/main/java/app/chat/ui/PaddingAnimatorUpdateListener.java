/*
 * Animates only a list's top padding. The left, right and bottom values are read once at
 * construction and reapplied unchanged on every frame.
 */
package app.chat.ui;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class PaddingAnimatorUpdateListener
    implements ValueAnimator.AnimatorUpdateListener {

    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ValueAnimator animator;

    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingBottom;

    public PaddingAnimatorUpdateListener(@NonNull RecyclerView recyclerView, @NonNull ValueAnimator animator) {
        this.recyclerView = recyclerView;
        this.animator = animator;
        this.paddingLeft = recyclerView.getPaddingLeft();
        this.paddingRight = recyclerView.getPaddingRight();
        this.paddingBottom = recyclerView.getPaddingBottom();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Reads the stored animator instead of the callback argument, so the listener must be
        // built with the animator it listens to, and that animator must produce Integer values.
        // For example, a value of 40 gives padding (left, 40, right, bottom).
        final int value = (int) animator.getAnimatedValue();
        recyclerView.setPadding(paddingLeft, value, paddingRight, paddingBottom);
    }
}
