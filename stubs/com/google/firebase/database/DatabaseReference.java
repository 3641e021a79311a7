// Stand-in for a Realtime Database reference (not served here): a single-value read is one GET of <url>/<path>.json.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DatabaseReference {
    private final String url;
    private final String path;

    DatabaseReference(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(url, path + "/" + child);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url + "/" + path + ".json").openConnection();
                String body;
                try (InputStream in = c.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } finally {
                    c.disconnect();
                }
                Object v = new JSONTokener(body).nextValue();
                // Nested data reaches getValue as org.json JSONObject or JSONArray, unlike the
                // Firebase SDK, which hands back Map, List and boxed primitives.
                DataSnapshot snapshot = new DataSnapshot(v == JSONObject.NULL ? null : v);
                main.post(() -> listener.onDataChange(snapshot));
            } catch (Exception e) {
                main.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
            }
        }).start();
    }
}
