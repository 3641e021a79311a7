// Stand-in for a Realtime Database DataSnapshot (not served here): holds the parsed JSON value.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
