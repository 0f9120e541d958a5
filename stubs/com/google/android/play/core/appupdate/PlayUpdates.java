package com.google.android.play.core.appupdate;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play's in-app update service. The store has no update for this app unless a
 * test calls {@link #setUpdateAvailable}; a started flexible flow downloads only when the test calls
 * {@link #downloadCompletes}, and {@link #completeUpdate} installs it.
 */
public final class PlayUpdates implements AppUpdateManager {
    public static final PlayUpdates INSTANCE = new PlayUpdates();

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    private int availableVersionCode;
    private int installStatus = InstallStatus.UNKNOWN;
    private int flowsStarted;

    private PlayUpdates() {
    }

    /** A test's own call: the store offers {@code versionCode} (0 takes the offer back). */
    public synchronized void setUpdateAvailable(int versionCode) {
        availableVersionCode = versionCode;
        installStatus = InstallStatus.UNKNOWN;
    }

    /** A test's own call: the flexible download that a flow started finishes. */
    public void downloadCompletes() {
        List<InstallStateUpdatedListener> current;
        synchronized (this) {
            installStatus = InstallStatus.DOWNLOADED;
            // Listeners are copied under the lock and called outside it, so a listener may
            // unregister itself during the callback.
            current = new ArrayList<>(listeners);
        }
        for (InstallStateUpdatedListener listener : current) {
            listener.onStateUpdate(new InstallState(InstallStatus.DOWNLOADED));
        }
    }

    public synchronized int flowsStarted() {
        return flowsStarted;
    }

    public synchronized boolean isInstalled() {
        return installStatus == InstallStatus.INSTALLED;
    }

    @Override
    public synchronized Task<AppUpdateInfo> getAppUpdateInfo() {
        // Flexible and immediate are always both allowed here, where Play decides per update.
        return Tasks.forResult(new AppUpdateInfo(availableVersionCode, installStatus, true, true));
    }

    @Override
    public synchronized void registerListener(InstallStateUpdatedListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public synchronized void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized Task<Void> completeUpdate() {
        if (installStatus != InstallStatus.DOWNLOADED) {
            return Tasks.forException(new IllegalStateException("No downloaded update to install"));
        }
        installStatus = InstallStatus.INSTALLED;
        availableVersionCode = 0;
        return Tasks.forResult(null);
    }

    @Override
    public synchronized boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<IntentSenderRequest> launcher, AppUpdateOptions options) {
        if (!info.isUpdateTypeAllowed(options.appUpdateType())) return false;
        flowsStarted++;
        if (options.appUpdateType() == AppUpdateType.FLEXIBLE) installStatus = InstallStatus.PENDING;
        return true;
    }
}
