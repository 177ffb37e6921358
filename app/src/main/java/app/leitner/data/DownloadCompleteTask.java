/*
 * Runnable posted to the UI thread after a download finishes, passing the written file to the
 * listener.
 */
package app.leitner.data;

public class DownloadCompleteTask implements Runnable {
    public final DownloadCallback callback;

    public DownloadCompleteTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onComplete(callback.file);
    }
}
