/*
 * A static holder that delegates request-amount validation to RxJava's
 * SubscriptionHelper.validate; its private constructor prevents instances.
 */
package app.reactive.subscription;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

/**
 * The program's packed SubscriptionHelper under its short name.
 */
public final class g {
    private g() {
    }

    /**
     * Whether a request amount is valid (positive); an invalid one goes to the global error handler.
     */
    public static boolean e(long n) {
        // Example: 5 passes, while 0 or -1 returns false and is reported to RxJava's error
        // handler.
        return SubscriptionHelper.validate(n);
    }
}
