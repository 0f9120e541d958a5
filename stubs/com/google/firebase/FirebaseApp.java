package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app object (Firebase is a Google service, not rebuilt here): it only
 * remembers that the app initialized it.
 */
public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
