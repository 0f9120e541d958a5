package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

/**
 * Stand-in for Firebase Cloud Messaging (a Google service, not rebuilt here): the device has no
 * registration token unless a test sets {@link #token}; then {@link #getToken} answers it.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The token the service would hand out; null means it is not available. */
    public static volatile String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        String current = token;
        // The task is already complete here, while Firebase's completes after a network request.
        return current != null ? Tasks.forResult(current) : Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
