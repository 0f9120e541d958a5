/*
 * Gives Unity two ways to reach the store listing: opening the app's store page, and requesting
 * the in-app review flow. For the store page, the market-scheme link is tried first and the web
 * URL is used if that fails. ShowRateUsDialog builds a review manager for the current Unity
 * activity and gets a review-info task, which either fails at once or is served through a service
 * connection. It then attaches a CallbackDispatcher that, on completion, calls
 * onReviewFlowComplete. Only a successful result is handed on to the review manager together with
 * the activity, and failures are dropped without any log or fallback.
 */
package com.lorrafen.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Locale;

public class RateUsHelper {

    private static final String MARKET_APP_DETAILS_ID = "market://details?id=";
    private static final String MARKET_WEB_DETAILS_ID = "https://play.google.com/store/apps/details?id=";

    public static void OpenAppInPlayStore(final String appId) {
        final Activity unityActivity = UnityPlayer.currentActivity;
        // Fall back to the web store page when no app handles the market link
        if (!OpenLink(unityActivity, MARKET_APP_DETAILS_ID + appId))
        {
            OpenLink(unityActivity, MARKET_WEB_DETAILS_ID + appId);
        }
    }

    /**
     * Returns true when startActivity throws nothing. Any exception, such as
     * ActivityNotFoundException when nothing handles the scheme, yields false so the caller can
     * try another URI.
     */
    private static boolean OpenLink(final Context context, final String uri)
    {
           final Intent marketIntent = new Intent("android.intent.action.VIEW");
           // NEW_TASK lets startActivity succeed even when the given context is not an activity.
           marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

           marketIntent.setData(Uri.parse(uri));
           try
           {
               context.startActivity(marketIntent);
               return true;
           } catch (Exception e)
           {
               return false;
           }
    }


    public static void ShowRateUsDialog() {
        final Activity activity = UnityPlayer.currentActivity;
        final Activity currentActivity = activity;
        // Uses the application context, falling back to the activity only when
        // getApplicationContext returns null.
        final Context applicationContext = activity.getApplicationContext();
        Context context = applicationContext;
        if (applicationContext == null)
        {
            context = currentActivity;
        }
        final wp.d reviewManager = new wp.d(context);
        final com.google.android.play.core.review.b reviewManager1 = new com.google.android.play.core.review.b(reviewManager);

        // Request the review info
        final wp.d reviewService = reviewManager1.a;
        final xp.g logger = wp.d.c;
        logger.a("requestInAppReview (%s)", new Object[]{reviewService.b});
        final Task<ReviewInfo> requestReviewFlowTask;
        // With no service connection, the request does not throw. It becomes an already-failed
        // Task carrying a Status of code -1, and the listener attached below still runs and
        // ignores it.
        if (reviewService.a == null) {
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore",
                        xp.g.b(logger.a, "Play Store app is either not installed or not the official version", new Object[0]));
            }
            Integer errorCode = -1;
            HashMap errorNames = yp.a_2.a;
            Integer errorKey = -1;
            // Builds the text for error code -1. If the name map has no -1 entry the result is
            // "Review Error(-1): ", otherwise the mapped name is followed by a reference link
            // built from the second map.
            String errorMessage = String.format(Locale.getDefault(), "Review Error(%d): %s", errorCode,
                    !errorNames.containsKey(errorKey) ? ""
                    : (String) errorNames.get(errorKey)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) yp.a_2.b.get(errorKey) + ")");
            Status status = new Status(-1, errorMessage);
            requestReviewFlowTask = Tasks.forException(new wp.a_2(status));
        } else {
            TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
            xp.q_2 connection = reviewService.a;
            wp.c_2 request = new wp.c_2(reviewService, source, source);
            synchronized (connection.f) {
                connection.e.add(source);
                source.getTask().addOnCompleteListener(new xp.i_2(connection, source));
            }
            synchronized (connection.f) {
                // The counter is incremented on every request. A previous value above zero only
                // adds a debug log, and the request is posted either way.
                if (connection.k.getAndIncrement() > 0) {
                    xp.g connectionLogger = connection.b;
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", xp.g.b(connectionLogger.a, "Already connected to the service.", new Object[0]));
                    }
                }
            }
            // The request work is posted to the connection's handler, and the caller gets the
            // source's task, whose outcome depends on that posted work.
            connection.a().post(new xp.k_2(connection, source, request));
            requestReviewFlowTask = source.getTask();
        }
        // Kind 0 with the manager first and the activity second; CallbackDispatcher.onComplete
        // casts them back in this order.
        requestReviewFlowTask.addOnCompleteListener(
                new CallbackDispatcher(0, reviewManager1, currentActivity)
        );
    }

    private static void ShowRateUsDialogOnCompleteListener(@NonNull Task<ReviewInfo> requestreviewFlowTask, wp.b reviewManager, Activity currentActivity) {
        // An unsuccessful request ends here, with no dialog, no log and no store-page fallback.
        if(requestreviewFlowTask.isSuccessful()) {
            ReviewInfo reviewInfo = requestreviewFlowTask.getResult();
            ((com.google.android.play.core.review.b) reviewManager).a(currentActivity, reviewInfo);
        }
    }

    public static void onReviewFlowComplete(com.google.android.play.core.review.b reviewManager, Activity currentActivity, @NonNull Task requestreviewFlowTask) {
        completeReviewFlow(reviewManager, currentActivity, requestreviewFlowTask);
    }

    private static void completeReviewFlow(wp.b reviewManager, Activity currentActivity, @NonNull Task requestreviewFlowTask) {
        ShowRateUsDialogOnCompleteListener(requestreviewFlowTask, reviewManager, currentActivity);
    }


}
