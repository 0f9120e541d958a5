/*
 * Runs one fixed action chosen by taskId: 0 sends the simulated swipes, 2 does nothing, and 1 or
 * any other value calls a method from the Vungle or InMobi packages.
 */
package com.lorrafen.edm;

import com.inmobi.sdk.InMobiSdk;

public final class TaskRunnable implements Runnable {
    public final int taskId;


    public TaskRunnable(int taskId) {
        this.taskId = taskId;
    }


    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                CrashlyticsUtils.simulateSwipes();
                return;
            case 1:
                com.vungle.ads.internal.executor.g.c();
                return;
            case 2:
                noOp();
                return;
            default:
                InMobiSdk.b();
        }
    }


    private void noOp() {
    }
}
