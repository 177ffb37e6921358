package academy.capsule.leitner.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The received intent is not forwarded; a new empty Intent goes in its place.
        JobIntentService.enqueueWork(context, NotificationService.class, 546, new Intent());
        G.logMessage("Start****************************");
    }
}
