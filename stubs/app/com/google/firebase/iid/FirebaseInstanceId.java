// Stand-in for the FCM client's token source (com.google.firebase.iid.FirebaseInstanceId, from
// firebase-iid/firebase-messaging, which gets no token without Google's servers). getToken()
// answers a token of FCM's "instance:token" form, made randomly once and kept in the app's
// SharedPreferences, so it stays the same for the install.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.stand-in";
    private static FirebaseInstanceId instance;
    private final SharedPreferences preferences;

    private FirebaseInstanceId(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null)
            instance = new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public synchronized String getToken() {
        String token = preferences.getString("token", null);
        if (token == null) {
            token = random(8) + ":APA91b" + random(100);
            preferences.edit().putString("token", token).commit();
        }
        return token;
    }

    /**
     * n random bytes as URL-safe Base64 without padding (letters, digits, '-' and '_').
     */
    private static String random(int n) {
        byte[] bytes = new byte[n];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
