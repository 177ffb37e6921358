package academy.capsule.leitner.app.android;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.views.activities.SplashActivity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import app.leitner.data.AppUtils;

import java.util.List;

public class NotificationService extends JobIntentService {

    /**
     * Posts the reminder unless this app's process is foreground, then books the next reminder.
     */
    @Override
    public void onHandleWork(Intent intent) {
        Context context = getApplicationContext();

        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                activityManager.getRunningAppProcesses();
        boolean isInForeground = false;
        // getRunningAppProcesses can return null, which counts as not in foreground.
        if (runningAppProcesses != null) {
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                if (ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == process.importance) {
                    // Only a process named exactly like the package matches; processes with a
                    // suffixed name never count.
                    if (process.processName.equals(packageName)) {
                        isInForeground = true;
                        break;
                    }
                }

            }

        }

        // No notification while the app is in the foreground.
        if (isInForeground) {
            // This path returns without calling scheduleNotification, so no next reminder is
            // booked here.
            stopSelf();
        } else {

            // Channels exist only from Android O; creating an existing id again leaves its
            // importance unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Must equal the channel id given to the builder below, or the notification has no
                // channel on O and later.
                String NOTIFICATION_CHANNEL_ID = "id_product";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel =
                        new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Product",
                                importance);
                notificationChannel.setDescription("Notifications regarding our products");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // With a fixed request code and FLAG_UPDATE_CURRENT, every run reuses one
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(context, 201, new Intent(context, SplashActivity.class),
                            PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_push);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(
                            context, "id_product");
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            mBuilder.setSmallIcon(R.drawable.ic_leitner);
            mBuilder.setContent(contentView);
            mBuilder.setWhen(System.currentTimeMillis());
            /* Clear the ongoing flag. */
            mBuilder.setOngoing(false);
            // Tapping the notification opens the splash screen.
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setContentTitle(getString(R.string.notification_message));
            // Accent color
            mBuilder.setColor(0xff607d8b);
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // Removed from the shade once tapped.
            mBuilder.setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification notification = mBuilder.build();
            // Fixed id 11, so each new reminder replaces the one still shown instead of stacking.
            notificationManager.notify(11, notification);
            // Done only after notify, so the next reminder is booked only when this one was
            // posted.
            AppUtils.scheduleNotification(context);
            stopSelf();
        }
    }

}
