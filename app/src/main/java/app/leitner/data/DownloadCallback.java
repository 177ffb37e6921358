package app.leitner.data;

import academy.capsule.leitner.app.android.G;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streams the response body into file and posts progress and completion to the UI thread of the
 * request's activity.
 */
public class DownloadCallback implements Callback {
    public final ApiRequest apiRequest;
    public final ApiRequest.ProgressListener listener;
    public final File file;

    public DownloadCallback(ApiRequest apiRequest, ApiRequest.ProgressListener listener, final File file){
        this.apiRequest = apiRequest;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        G.logMessage("----------------------start000 ");
        InputStream in;
        BufferedInputStream bufferedIn;
        OutputStream out = null;
        ResponseBody body = response.body();
        // An error reply, or a read or write that fails part way, is reported as onFailure reports
        // it (OkHttp only logs what this throws), after what was opened is closed.
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            in = body.byteStream();
            bufferedIn = new BufferedInputStream(in);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            long transferred = 0;
            long total = body.contentLength();
            int read;
            // A progress task is posted for every chunk of up to 1024 bytes read, when the length
            // is known (-1 when it is not).
            while ((read = bufferedIn.read(buffer)) != -1) {
                transferred += read;
                out.write(buffer, 0, read);
                if (total > 0) {
                    apiRequest.activity.runOnUiThread(new DownloadProgressTask(DownloadCallback.this,transferred,total));
                }
            }
            out.flush();
            out.close();
            bufferedIn.close();
            body.close();
        } catch (IOException e) {
            body.close();
            if (out != null) {
                out.close();
            }
            onFailure(call, e);
            return;
        }
        // Posted after the streams are closed, so the file is fully written when onComplete runs.
        apiRequest.activity.runOnUiThread(new DownloadCompleteTask(DownloadCallback.this));
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        apiRequest.activity.runOnUiThread(() -> listener.onError(e.getMessage()));
        e.printStackTrace();
    }
}
