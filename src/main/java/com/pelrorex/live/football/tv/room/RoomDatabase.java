/*
 * A Room database holding only the notifications table, opened once per process under the name
 * app_db.
 */
package com.pelrorex.live.football.tv.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

import com.pelrorex.live.football.tv.models.NotificationItem;

/**
 * Schema version 1 with no exported schema; changing NotificationItem's columns requires raising
 * the version and providing a migration.
 */
@Database(entities = {NotificationItem.class}, version = 1, exportSchema = false)
public abstract class RoomDatabase extends androidx.room.RoomDatabase {
    private static RoomDatabase instance;

    // The application context keeps an Activity from being held by the singleton; synchronized so
    // that concurrent first calls build only one database.
    public static synchronized RoomDatabase getAppDBInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), RoomDatabase.class, "app_db").build();
        }
        return instance;
    }

    public abstract NotificationDao notificationDao();
}
