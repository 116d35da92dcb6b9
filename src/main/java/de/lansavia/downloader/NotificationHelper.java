/*
 * Posts and clears the download notifications under an id the caller chooses, so a success or
 * error posted with the same id replaces the progress bar. Every public method goes through
 * manager(), which registers the channel before returning the system service. showProgress,
 * showSuccess and showError build through builder(), which sets the channel, icon, title and text.
 * showSuccess and showError differ only in their icon and both end in showResult.
 */
package de.lansavia.downloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

/**
 * The downloader's notifications: a progress bar while a file downloads, then a success or error
 * message that opens callbackClass with the given extras when tapped.
 */
class NotificationHelper {
    /**
     * Shared by builder() and manager(), so every notification is posted on the channel that
     * manager() creates.
     */
    private static final String CHANNEL_ID = "downloads";

    static void showProgress(final Context context, final int id, final String title, final String text, final int percent) {
        // Ongoing keeps the progress notification from being swiped away; percent is read against
        // a maximum of 100, so 42 fills 42 percent of a determinate bar.
        final NotificationCompat.Builder builder = builder(context, title, text, android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setProgress(100, percent, false);
        // Posting under an id that is already showing replaces that notification instead of adding
        // another.
        manager(context).notify(id, builder.build());
    }

    static void showSuccess(final Context context, final int id, final String title, final String text, final Class callbackClass, final Bundle extras) {
        showResult(context, id, title, text, android.R.drawable.stat_sys_download_done, callbackClass, extras);
    }

    static void showError(final Context context, final int id, final String title, final String text, final Class callbackClass, final Bundle extras) {
        showResult(context, id, title, text, android.R.drawable.stat_notify_error, callbackClass, extras);
    }

    static void cancel(final Context context, final int id) {
        manager(context).cancel(id);
    }

    private static void showResult(final Context context, final int id, final String title, final String text, final int icon, final Class callbackClass, final Bundle extras) {
        // Auto-cancel removes the result notification once it is tapped.
        final NotificationCompat.Builder builder = builder(context, title, text, icon).setAutoCancel(true);
        // Without a callback class the notification only informs.
        if (callbackClass != null) {
            final Intent intent = new Intent(context, callbackClass);
            intent.putExtras(extras);
            // The notification id doubles as request code, so each id keeps its own PendingIntent,
            // and FLAG_UPDATE_CURRENT puts the newest extras into one that already exists.
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager(context).notify(id, builder.build());
    }

    private static NotificationCompat.Builder builder(final Context context, final String title, final String text, final int icon) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text);
    }

    private static NotificationManager manager(final Context context) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since Android 8 a notification needs a channel; creating an existing one again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance shows the notification without a sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }
}
