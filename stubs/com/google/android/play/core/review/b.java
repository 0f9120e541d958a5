package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Play Core's review manager (obfuscated review.b): the review service client it wraps and the launch of the review flow. */
public final class b implements wp.b {
    public final wp.d a;

    public b(wp.d a) {
        this.a = a;
    }

    /** Launches the review flow; there is no Play Store review screen here, so the flow ends at once, as the real one does for a review it can't show. */
    public Task<Void> a(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forResult(null);
    }
}
