/*
 * Smooth scroller whose timing is fixed at 50 milliseconds per scroll step whatever the distance
 * dx.
 */
package app.chat.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FastSmoothScroller extends LinearSmoothScroller {

    @Override
    public int calculateTimeForScrolling(int dx) {
        return 50;
    }

    public FastSmoothScroller(Context context) {
        super(context);
    }
}
