package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Installations (a service, not rebuilt here); only the members the code
 * calls. It answers with one installation id per process, as a fresh install would get, and
 * counts deletions.
 */
public class FirebaseInstallations {
    private static final FirebaseInstallations instance = new FirebaseInstallations();
    private final String id = UUID.randomUUID().toString();

    public int deletions;

    public static FirebaseInstallations getInstance() {
        return instance;
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }

    /** Deletes the installation at once. */
    public Task<Void> delete() {
        // Here the id survives delete, while Firebase issues a new one on the next getId.
        deletions++;
        return Tasks.forResult(null);
    }
}
