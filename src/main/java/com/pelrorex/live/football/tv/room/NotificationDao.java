/*
 * Room queries for the notifications table: read all rows newest first, delete every row, and
 * insert one row.
 */
package com.pelrorex.live.football.tv.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.pelrorex.live.football.tv.models.NotificationItem;

import java.util.List;

@Dao
public interface NotificationDao {
    @Query("SELECT * FROM notifications ORDER BY time DESC, id DESC")
    List<NotificationItem> getAllNotifications();

    @Query("DELETE FROM notifications")
    void clearAll();

    @Insert
    void insert(NotificationItem item);
}
