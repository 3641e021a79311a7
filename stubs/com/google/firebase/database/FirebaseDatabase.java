// Stand-in for FirebaseDatabase (not served here): references read the REST endpoint at the app's database URL.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class f_2 {
    private static f_2 instance;
    private final String url;

    private f_2(String url) {
        this.url = url;
    }

    public static synchronized f_2 a() {
        if (instance == null) instance = new f_2(FirebaseApp.getInstance().getOptions().getDatabaseUrl().replaceAll("/+$", ""));
        return instance;
    }

    public DatabaseReference a(String path) {
        return new DatabaseReference(url, path);
    }

    public void b() {}
}
