/*
 * Shows the reminder text from the launching intent's extra as a status-bar notification with
 * sound and vibration that opens MainActivity when tapped, then finishes the activity inside
 * onCreate so no screen stays open.
 */
package com.dradetor.Hospital.Register.Chanhung.Remind;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;
import com.dradetor.mobile.register.common.libary.CommandPool;

public class RemindNotification extends Activity
{
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Bundle bundle = getIntent().getExtras();
        String notificationContent = bundle.getString(CommandPool.remindNotificationString);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        // The reminder text is both the ticker text and, through the custom layout below, the body
        // text.
        Notification n = new Notification(R.mipmap.ic_launcher, notificationContent, System.currentTimeMillis());
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        RemoteViews contentView = new RemoteViews(this.getPackageName(), R.layout.ustom_notification);
        contentView.setTextViewText(R.id.text, notificationContent);
        n.contentView = contentView;
        n.contentIntent = contentIntent;
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The fixed ID 10 means a newer reminder replaces any earlier one still on display.
        nm.notify(10, n);
        finish();
        super.onCreate(savedInstanceState);
    }
    
}
