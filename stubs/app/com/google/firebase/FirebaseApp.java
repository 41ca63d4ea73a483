// Stand-in for the Firebase core client (com.google.firebase.FirebaseApp, not served here):
// only initializeApp(Context), getInstance() and getApplicationContext(), which keep the
// context the FCM token stand-in stores its token with.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null)
            instance = new FirebaseApp(context);
        return instance;
    }

    /**
     * Throws IllegalStateException before initializeApp, as the real one does.
     */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null)
            throw new IllegalStateException("FirebaseApp is not initialized");
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
