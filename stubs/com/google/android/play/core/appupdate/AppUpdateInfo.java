package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/** Stand-in for Play Core's answer about this app's update: availability, install state, allowed types. */
public final class AppUpdateInfo {
    private final int availableVersionCode;
    private final int installStatus;
    private final boolean flexibleAllowed;
    private final boolean immediateAllowed;

    AppUpdateInfo(int availableVersionCode, int installStatus, boolean flexibleAllowed, boolean immediateAllowed) {
        this.availableVersionCode = availableVersionCode;
        this.installStatus = installStatus;
        this.flexibleAllowed = flexibleAllowed;
        this.immediateAllowed = immediateAllowed;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public int updateAvailability() {
        // Derived only from the version code: 7 gives available and 0 gives not available. UNKNOWN
        // and the SDK's developer-triggered in-progress value never occur here.
        return availableVersionCode > 0 ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public int installStatus() {
        return installStatus;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        if (updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return false;
        return appUpdateType == AppUpdateType.FLEXIBLE ? flexibleAllowed : immediateAllowed;
    }
}
