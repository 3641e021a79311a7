/*
 * For each push message, builds a notification item from the notification payload, or from the
 * data keys "title" and "body" when there is no payload. It stamps the item with the send time and
 * inserts it into the app database.
 */
package com.pelrorex.live.football.tv;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrorex.live.football.tv.models.NotificationItem;
import com.pelrorex.live.football.tv.room.RoomDatabase;

/**
 * Stores each message received (on the messaging worker thread) for the notifications tab.
 */
public class MessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        NotificationItem item = new NotificationItem();
        RemoteMessage.Notification notification = message.getNotification();
        // Title and body stay null when neither source carries them.
        item.title = notification != null ? notification.getTitle() : message.getData().get("title");
        item.body = notification != null ? notification.getBody() : message.getData().get("body");
        item.time = message.getSentTime();
        RoomDatabase.getAppDBInstance(this).notificationDao().insert(item);
    }
}
