package com.lorrafen.unity;

import android.content.Context;

import cl.j_2;
import il.c_2;
import il.f;
import safety.SafeCall;

import java.util.ArrayList;

/**
 * Runnable whose behaviour is picked by mode: 0 clears lock-screen window flags on the Unity
 * activity, any other value gathers purchase history and hands it to c_2.a.
 */
public final class UnityRunnableTask implements Runnable {
    public final int mode;

    public UnityRunnableTask(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Drop the show-when-locked and dismiss-keyguard window flags
                UnityUtils.activity.getWindow().clearFlags(524288);
                UnityUtils.activity.getWindow().clearFlags(4194304);
                return;
            default:
                Context context = j_2.a();
                f instance = f.a;
                // The billing-service lookup below runs only when this first list comes back
                // empty.
                ArrayList<String> list = f.f(context, c_2.i);
                if (list.isEmpty()) {
                    // Fall back to the billing service purchase history
                    Object billingService = c_2.i;
                    // When SafeCall reports f.class disabled the reflective lookup is skipped and null is
                    // passed on instead of a list.
                    if (!SafeCall.INSTANCE.isDisabled(f.class)) {
                        try {
                            list = new ArrayList<>();
                            if (billingService != null) {
                                f helper = f.a;
                                Class serviceClass = helper.b(context, "com.android.vending.billing.IInAppBillingService");
                                // Both the service class and its getPurchaseHistory method must
                                // resolve, otherwise the empty list stays.
                                if (serviceClass != null && helper.c(serviceClass, "getPurchaseHistory") != null) {
                                    list = helper.a(helper.d(context, billingService));
                                }
                            }
                        } catch (Throwable th) {
                            SafeCall.INSTANCE.handleThrowable(f.class, th);
                            // Any failure in the reflective path is reported through SafeCall and
                            // yields null, not an empty list.
                            list = null;
                        }
                    } else {
                        list = null;
                    }
                }
                c_2.a(c_2.a, context, list, false);
                return;
        }
    }
}
