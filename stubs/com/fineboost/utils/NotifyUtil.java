// Stand-in for the base ad SDK's notification helper: posts notifications through
// NotificationManager, on a channel of its own from Android 8 on.
package com.fineboost.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts notifications through one shared builder setup. From API 26 it first creates its channel
 * if that channel is missing, and it merges the sound, vibrate and lights flags into the defaults.
 * Each post takes the next id from a process-wide counter that starts at 1.
 */
public class NotifyUtil {

    private static final String CHANNEL_ID = "fineboost_push";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;
    private final NotificationManager manager;

    public NotifyUtil(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void sendMessage(PendingIntent intent, int smallIcon, Bitmap largeIcon, String ticker, String title,
                            String text, boolean sound, boolean vibrate, boolean lights) {
        post(builder(intent, smallIcon, largeIcon, ticker, title, text, sound, vibrate, lights));
    }

    public void sendMessageBigPic(PendingIntent intent, int smallIcon, Bitmap largeIcon, Bitmap bigPic, String ticker,
                                  String title, String text, boolean sound, boolean vibrate, boolean lights) {
        Notification.Builder builder = builder(intent, smallIcon, largeIcon, ticker, title, text, sound, vibrate, lights);
        builder.setStyle(new Notification.BigPictureStyle().bigPicture(bigPic).setSummaryText(text));
        post(builder);
    }

    private Notification.Builder builder(PendingIntent intent, int smallIcon, Bitmap largeIcon, String ticker,
                                         String title, String text, boolean sound, boolean vibrate, boolean lights) {
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= 26) {
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder.setChannelId(CHANNEL_ID);
        }
        int defaults = (sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0)
                | (lights ? Notification.DEFAULT_LIGHTS : 0);
        return builder.setContentIntent(intent).setSmallIcon(smallIcon).setLargeIcon(largeIcon).setTicker(ticker)
                .setContentTitle(title).setContentText(text).setDefaults(defaults).setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
    }

    private void post(Notification.Builder builder) {
        manager.notify(NEXT_ID.getAndIncrement(), builder.build());
    }
}
