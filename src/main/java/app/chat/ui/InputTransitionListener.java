package app.chat.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import zendesk.classic.messaging.ui.InputBox;

/**
 * Moves BannerPosition through ENTERING and ENTERED around the header's enter transition.
 */
public final class InputTransitionListener extends TransitionListenerAdapter {

    @NonNull public final BannerPosition owner;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final InputBox inputBox;
    @NonNull public final View headerView;

    public final int topPadding;

    public InputTransitionListener(
        @NonNull BannerPosition owner,
        @NonNull RecyclerView recyclerView,
        @NonNull View headerView,
        @NonNull InputBox inputBox) {

        this.owner = owner;
        this.recyclerView = recyclerView;
        this.headerView = headerView;
        this.inputBox = inputBox;
        // Captured before the transition so the bottom padding below uses the original top
        // padding.
        topPadding = recyclerView.getPaddingTop();
    }

    @Override
    public final void onTransitionEnd(@NonNull final Transition transition) {


        // Adds the header height to the original top padding, so repeated calls do not grow it. Bottom
        // padding is the input box height, or more when the list content is short. For example,
        // height 1000, scroll range 600 and topPadding 50 give 350, which beats an input box of
        // 120.
        recyclerView.setPadding(
            recyclerView.getPaddingLeft(),
            topPadding + headerView.getHeight(),
            recyclerView.getPaddingRight(),
            Math.max(
                inputBox.getHeight(),
                recyclerView.getHeight() - recyclerView.computeVerticalScrollRange() - topPadding));

        // Set only after the padding is applied.
        owner.state = BannerPosition.State.ENTERED;
    }

    @Override
    public final void onTransitionStart(@NonNull final Transition transition) {
        owner.state = BannerPosition.State.ENTERING;
    }
}
