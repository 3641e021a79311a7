// Stand-in for FirebaseDatabase (not served here): references read the REST endpoint at the app's database URL.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase(FirebaseApp.getInstance().getOptions().getDatabaseUrl().replaceAll("/+$", ""));
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(url, path);
    }

    public void goOffline() {}
}
