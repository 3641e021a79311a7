package com.pelrorex.live.football.tv.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A message the app received, as stored in the notifications table.
 */
@Entity(tableName = "notifications")
public class NotificationItem {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String title;
    public String body;
    public long time;
}
