package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app object (Firebase is an analytics service that no registry here
 * serves): one app for the process, made by initializeApp.
 */
public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
