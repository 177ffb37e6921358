/*
 * Runnable posted to the UI thread that reports a download's progress to the listener as a
 * percentage.
 */
package app.leitner.data;

public class DownloadProgressTask implements Runnable {
    public final DownloadCallback callback;
    public final long transferred;
    public final long total;

    public DownloadProgressTask(DownloadCallback downloadCallback, long transferred, long total) {
        this.callback = downloadCallback;
        this.transferred = transferred;
        this.total = total;
    }

    @Override
    public void run() {
        // For 512 of 2048 bytes this gives 25.0; total is always above zero when posted.
        float percent = transferred * 100f / total;
        callback.listener.onProgress(percent);
    }
}
