/*
 * Marks every stored word progress as synced, but only on onUpdated, which WebServiceCallback
 * calls when the reply's result is "success"; the other callbacks do nothing.
 */
package app.leitner.data;

import android.app.Activity;

public class SyncCompleteListener implements ApiRequest.ItemListener {
    public final Activity activity;

    public SyncCompleteListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdded(String response, int responseCode) {
    }

    @Override
    public void onUpdated(String response, int responseCode) {
        AppDatabase db = AppDatabase.getInstance(activity);
        db.getWritableDatabase().execSQL("update words_progresses set isSynced = 1");
    }

    @Override
    public void onRemoved(String response, int responseCode) {
    }
}
