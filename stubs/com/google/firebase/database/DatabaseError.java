// Stand-in for a Realtime Database DatabaseError (not served here): just a message.
package com.google.firebase.database;

public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
