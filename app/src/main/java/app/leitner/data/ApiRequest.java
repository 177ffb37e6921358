/*
 * Builds and sends HTTP requests to the app's API with OkHttp and hands replies to listener
 * callbacks. A caller gets an instance from create, sets method, pathSegments, params, headers,
 * files and multipart, may call withAuthToken, then calls send. send adds version and device
 * fields, builds the URL and body, and enqueues the call with a WebServiceCallback. download
 * streams a URL into a file through DownloadCallback. handleError turns a named error kind and a
 * reply body into a dialog on the request's activity, which is also used for connectivity checks.
 */
package app.leitner.data;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;
import academy.capsule.leitner.app.android.views.activities.LoginActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import app.ui.dialogs.AlertDialog;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiRequest {

    public String url;
    public Activity activity;
    /**
     * Shared by addParam and send; send writes app_version and device_info into it on each call,
     * so sending again overwrites those keys rather than duplicating them.
     */
    public JSONObject params = new JSONObject();
    /**
     * Read only when multipart is true, and then it must not be null because send calls
     * files.size().
     */
    public ArrayList<File> files;
    public int retryCount = -1;
    public boolean multipart = false;
    public boolean offlineShown = false;

    /**
     * send compares method against these values; any other value takes the final branch at the end
     * of send and goes out as a GET with no query string.
     */
    public static final int GET = -1;
    public static final int POST = -2;
    public static final int PUT = -3;
    public static final int DELETE = -4;
    public static final int PATCH = -5;

    public HashMap<String, String> headers = new HashMap<>();

    public int method = GET;
    /**
     * Each entry is added by Uri.Builder.appendPath, which percent-encodes it, after whatever path
     * url already holds.
     */
    public ArrayList<String> pathSegments = new ArrayList<>();
    public OkHttpClient client;

    /**
     * url must include a scheme with "://" for send to work. The setting leitner.api_base_url (a
     * system property such as http://127.0.0.1:8080) takes the place of url's scheme and host (baseUrl).
     */
    public static ApiRequest create(Activity activity, String url) {

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.url = baseUrl(url);
        apiRequest.activity = activity;
        return apiRequest;
    }

    /** url with the setting leitner.api_base_url in place of its scheme and host; unset, url as it is. */
    public static String baseUrl(String url) {
        String baseUrl = System.getProperty("leitner.api_base_url");
        return baseUrl == null ? url : baseUrl + url.replaceFirst("^[a-z]+://[^/]*", "");
    }

    /**
     * Each instance builds its own client; any failure setting up TLS is rethrown unchecked, so
     * construction either yields a usable client or throws.
     */
    public ApiRequest(){
        OkHttpClient.Builder clientBuilder;
        try {
            // verify server certificates against the system trust store
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext;
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            clientBuilder = new OkHttpClient.Builder();
            // The first trust manager is cast to X509TrustManager, which OkHttp needs alongside
            // the socket factory.
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);


        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        client = clientBuilder.build();
    }

    /**
     * A failed put, such as a non-finite double, is printed and ignored; with org.json a null
     * value removes the key. Returns this for chaining.
     */
    public ApiRequest addParam(String key,Object object) {
        try {
            params.put(key,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * Runs only when AppUtils.isOnline reports a connection; otherwise it shows the offline dialog
     * and the listener gets nothing until a retry succeeds.
     */
    public void send(final ItemListener listener) {

        //check internet
        if (AppUtils.isOnline(activity)) {
            try {
                int version = 0;
                try {
                    // If the package lookup fails, version stays 0 and "0" is still sent.
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0);
                    version = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                params.put("app_version",String.valueOf(version));
                String deviceInfo = Build.MODEL + " - "+ Build.VERSION.RELEASE+ " - "+ Build.BRAND+ " - "+ Build.MANUFACTURER;
                params.put("device_info",deviceInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A number from 0 to 99 tags the logged params and is passed to WebServiceCallback;
            // two requests can share a code.
            int webserviceTrackCode = (int) (Math.random() * 100);
            String webserviceParams = "webservice "+webserviceTrackCode+" params : "+ params.toString();
            G.logMessage(webserviceParams);
            Uri.Builder builder = new Uri.Builder();
            String scheme = url.split("://")[0];
            String authority = url.split("://")[1];
            builder.scheme(scheme).encodedAuthority(authority);
            for (String segment : pathSegments) {
                builder.appendPath(segment);
            }
            // PATCH is sent as a POST carrying a _method field of PATCH in the params.
            if (method == PATCH){
                try {
                    params.put("_method","PATCH");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            RequestBody requestBody ;

            // Each file becomes a part named "image" typed text/csv, followed by every param as a
            // text field whose value comes from getString.
            if (multipart) {

                MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (int i = 0; i < files.size(); i++) {
                    File sourceFile = files.get(i);
                    parts.addFormDataPart("image", sourceFile.getName(), RequestBody.create(MediaType.parse("text/csv"), sourceFile));
                }

                Iterator<String> keys = params.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    try {
                        parts.addFormDataPart(key, params.getString(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // build() throws when there is no part: only if no files were given and every
                // params put failed, since app_version and device_info are normally present.
                requestBody = parts.build();
            } else {
                // The JSON body is built for every method, but the GET branch further down
                // discards it.
                requestBody = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), params.toString());
            }

            // For GET, every param, including app_version and device_info, goes into the query
            // string instead of the body.
            if (method == GET) {
                Iterator<String> keys = params.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    try {
                        builder.appendQueryParameter(key,params.getString(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(builder.build().toString());

            builder.build().toString();


            for (String key : headers.keySet()) {
                String value = headers.get(key);
                // The value is trimmed, and a null value throws here.
                requestBuilder.addHeader(key, value);
            }

            if (method == POST) {
                requestBuilder.method("POST", requestBody);
            }else  if (method == PATCH) {
                requestBuilder.method("POST", requestBody);
            } else if (method == PUT) {
                requestBuilder.method("PUT", requestBody);
            } else if (method == DELETE) {
                requestBuilder.method("DELETE", requestBody);
            }else{
                requestBuilder.method("GET", null);
            }
            final Request request = requestBuilder.build();
            // The call runs asynchronously on an OkHttp thread, and WebServiceCallback receives
            // the outcome along with the listener and track code.
            client.newCall(request).enqueue(new WebServiceCallback(this,listener,request,webserviceTrackCode));

        }else {
            // When offlineShown is true, no dialog appears and the request is simply dropped. Try
            // again re-enters send, which checks connectivity again, and cancel finishes the
            // activity.
            if (!offlineShown) {
                final AlertDialog offlineDialog = new AlertDialog(activity);
                offlineDialog.setTitleText(activity.getString(R.string.internet_needed));
                offlineDialog.messageView.setText(activity.getString(R.string.connect_your_internet));
                offlineDialog.setFirstButton(R.string.try_again, v -> {
                    offlineDialog.dismiss();
                    send(listener);
                });
                offlineDialog.setSecondButton(R.string.cancel, v -> {
                    offlineDialog.dismiss();
                    activity.finish();
                });
                offlineDialog.show();
            }
        }
    }
    public interface ItemListener {
        void onAdded(String responseBody,int code) ;
        void onUpdated(String responseBody,int code) ;
        void onRemoved(String responseBody,int code) ;
    }
    /**
     * key picks the dialog, and the body must parse as JSON or nothing is shown. Every path
     * returns true. A key not in the switch, or the "error" key, shows nothing. Dialogs are
     * skipped while the activity is finishing.
     */
    public static boolean handleError(ApiRequest apiRequest, String key, String responseBody){

        try {
            JSONObject object = new JSONObject(responseBody);
            switch (key){
                case "errMessage":
                    // The dialog shows the reply's "message" field; a reply without it throws,
                    // which the catch at the end prints.
                    String errMessage = object.getString("message");
                    if (!apiRequest.activity.isFinishing()) {
                        AlertDialog alertDialog = new AlertDialog(apiRequest.activity);
                        alertDialog.messageView.setText(errMessage);
                        alertDialog.setTitleText(apiRequest.activity.getString(R.string.alert));
                        alertDialog.setFirstButton(R.string.close, new DismissClickListener(alertDialog));
                        alertDialog.show();
                    }
                    break;
                case "error":
                    if (!apiRequest.activity.isFinishing()) {
                    }
                    break;
                case "minimumAppVersion":
                    if (!apiRequest.activity.isFinishing()) {
                        final AlertDialog alertDialog = new AlertDialog(apiRequest.activity);
                        alertDialog.setTitleText(apiRequest.activity.getString(R.string.alert));
                        alertDialog.messageView.setText(R.string.minimum_version_error_alert);
                        // The download button parses the body again to open its update_url in a
                        // viewer; it leaves the dialog open, and only the close button dismisses
                        // it and finishes the activity.
                        alertDialog.setFirstButton(R.string.download_app, v -> {
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody);
                                String url = jsonObject.getString("update_url");
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                apiRequest.activity.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                        alertDialog.setSecondButton(R.string.close, v -> {
                            alertDialog.dismiss();
                            apiRequest.activity.finish();
                        });
                        alertDialog.show();
                    }
                    break;
                case "noUser":
                    if (!apiRequest.activity.isFinishing()) {
                        AlertDialog alertDialog = new AlertDialog(apiRequest.activity);
                        String message = apiRequest.activity.getString(R.string.user_not_found);
                        alertDialog.messageView.setText(message);
                        alertDialog.setTitleText(apiRequest.activity.getString(R.string.alert));
                        alertDialog.setFirstButton(R.string.close, v -> {
                            // Closing finishes every tracked activity, removes the stored token
                            // and profile keys, then opens LoginActivity. The dialog cannot be
                            // cancelled, so the user has to press close.
                            for (Activity activity : G.activities) {
                                activity.finish();
                            }
                            SharedPreferences.Editor editor = G.preferences.edit();
                            editor.remove("api_token");
                            editor.remove("phoneNumber");
                            editor.remove("email");
                            editor.remove("name");
                            editor.apply();
                            Intent intent = new Intent(apiRequest.activity, LoginActivity.class);
                            apiRequest.activity.startActivity(intent);
                            alertDialog.dismiss();
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Fetches url with a GET as it stands, without headers or params. DownloadCallback writes the
     * bytes to file and reports progress, completion or failure on the UI thread.
     */
    public void download(final ProgressListener progressListener, File file) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").encodedAuthority(url);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        final Request request = requestBuilder.build();
        client.newCall(request).enqueue(new DownloadCallback(this, progressListener, file));
    }
    /**
     * DownloadCallback calls these on the UI thread; onProgress receives a percentage from 0 to
     * 100.
     */
    public interface ProgressListener {
        void onProgress(float progress);
        void onComplete(File file);
        void onError(String error);
    }


    /**
     * Reads the stored api_token, or an empty string when none is stored, and sets it as a Bearer
     * authorization header.
     */
    public ApiRequest withAuthToken() {
        String authToken = G.preferences.getString("api_token", "");
        headers.put("authorization","Bearer "+ authToken);
        return this;
    }
}
