// Stand-in for the Realtime Database ValueEventListener (not served here).
package com.google.firebase.database;

public interface l {
    void a(a_2 snapshot);

    void a(b_2 error);
}
