// Stand-in for Firebase Installations (com.google.firebase:firebase-installations), a Google
// service that is not rebuilt here. Only the members the SDK calls.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseInstallations {

    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public int deletions;

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    /** Deletes the installation at once. */
    public Task<Void> delete() {
        deletions++;
        return Tasks.forResult(null);
    }
}
