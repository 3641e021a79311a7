// Stand-in for Firebase Auth (not served here): anonymous sign-in succeeds locally at once.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInAnonymously() {
        return Tasks.forResult(new AuthResult());
    }
}
