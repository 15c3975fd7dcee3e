/*
 * Posts notifications on the draws channel and registers the push token. Both show methods build
 * an Intent and hand it to notify, which wraps it in a PendingIntent: draw notices open the given
 * activity with the JSON under jsonMessage, message notices open the url when one is given.
 */
package com.jallevo.educatednumbers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Push notifications and the push token. */
public class NotificationHelper {
    public static void showDrawNotification(Context context, Class<?> activity, String action, String json, String message, String title, int icon, long when) {
        notify(context, title, message, icon, when, appIntent(context, activity, action, json));
    }

    public static void showMessageNotification(Context context, Class<?> activity, String action, String json, String title, String body, String url, int icon) {
        // An empty url falls back to the app intent; the time shown is now.
        notify(context, title, body, icon, System.currentTimeMillis(), url.isEmpty() ? appIntent(context, activity, action, json) : new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static Intent appIntent(Context context, Class<?> activity, String action, String json) {
        return new Intent(context, activity).setAction(action).putExtra("jsonMessage", json);
    }

    private static void notify(Context context, String title, String text, int icon, long when, Intent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel is created before each post, so it exists even for the first notification.
        manager.createNotificationChannel(new NotificationChannel("draws", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // when, narrowed to int, is both the notification id and the request code, so posts with
        // the same when replace each other; FLAG_UPDATE_CURRENT puts the newest extras into a
        // matching PendingIntent.
        manager.notify((int) when, new Notification.Builder(context, "draws").setSmallIcon(icon).setContentTitle(title)
                .setContentText(text).setStyle(new Notification.BigTextStyle().bigText(text)).setWhen(when).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, (int) when, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }

    /** Stores the token and posts it to the server's register address, on a thread when inBackground. */
    public static void registerToken(Context context, String token, String siteUrl, boolean inBackground) {
        // The token is saved before sending, so it stays stored even when posting fails.
        CommonUtils.getPreferences(context).edit().putString("pushToken", token).apply();
        Thread send = new Thread(() -> {
            try {
                CommonUtils.request(context, siteUrl, "/register", "token=" + URLEncoder.encode(token, StandardCharsets.UTF_8));
            } catch (IOException e) {
                // A network failure is only logged, never passed to the caller.
                CommonUtils.log("registerToken", e.toString());
            }
        });
        if (inBackground) {
            send.start();
        } else {
            // run() executes on the calling thread and returns only after the request ends.
            send.run();
        }
    }
}
