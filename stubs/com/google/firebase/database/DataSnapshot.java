// Stand-in for a Realtime Database DataSnapshot (not served here): holds the parsed JSON value.
package com.google.firebase.database;

public class a_2 {
    private final Object value;

    a_2(Object value) {
        this.value = value;
    }

    public Object a() {
        return value;
    }
}
