/*
 * Keeps the bookkeeping for a banner view's exit animation. When the animation starts it marks the
 * owner as EXITING; when it ends it restores the view's margin, hides the view, resizes the list's
 * bottom padding and marks the owner as EXITED. The margin and padding baselines are read in the
 * constructor, so the listener must be built before the animation changes them.
 */
package app.chat.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zendesk.classic.messaging.ui.InputBox;

public final class InputAnimatorListener extends AnimatorListenerAdapter {

    @NonNull public final BannerPosition owner;
    @NonNull public final ViewGroup.MarginLayoutParams params;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View view;
    @NonNull public final InputBox inputBox;

    public final int topMargin;
    public final int bottomPadding;

    public InputAnimatorListener(
        @NonNull BannerPosition owner,
        @NonNull ViewGroup.MarginLayoutParams params,
        @NonNull RecyclerView recyclerView,
        @NonNull View view,
        @NonNull InputBox inputBox) {

        this.owner = owner;
        this.params = params;
        this.recyclerView = recyclerView;
        this.view = view;
        this.inputBox = inputBox;
        topMargin = params.topMargin;
        // Original bottom padding, which the end step adds the input box height to.
        bottomPadding = recyclerView.getPaddingBottom();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Restore the top margin the view had before the animation.
        params.topMargin = topMargin;
        view.setLayoutParams(params);
        view.setVisibility(View.GONE);
        // The new bottom padding is the input box height plus the saved baseline, for example 120
        // + 16 = 136. Because it builds on the saved value and not the current one, repeated runs
        // do not stack.
        recyclerView.setPadding(
            recyclerView.getPaddingLeft(),
            recyclerView.getPaddingTop(),
            recyclerView.getPaddingRight(),
            inputBox.getHeight() + bottomPadding);
        owner.state = BannerPosition.State.EXITED;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        owner.state = BannerPosition.State.EXITING;
    }
}
