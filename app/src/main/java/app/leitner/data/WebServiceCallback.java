/*
 * Turns the OkHttp reply to one ApiRequest call into ItemListener callbacks on the activity's UI
 * thread. A body that can be read is logged with requestId and passed to onRemoved first. It is
 * then routed by its text: "[]" or a non-success result goes to onAdded, and a JSON result of
 * "success" goes to onUpdated. A failed call or body read is sent to Crashlytics, shown as a
 * connection-error toast and passed to onAdded. Every callback gets service.retryCount as its
 * second argument.
 */
package app.leitner.data;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;

import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceCallback implements Callback {

	public final ApiRequest service;
	public final ApiRequest.ItemListener listener;
	public final Request request;
	public final int requestId;

	public WebServiceCallback(ApiRequest service, ApiRequest.ItemListener listener, Request request, int requestId) {
		this.service = service;
		this.listener = listener;
		this.request = request;
		this.requestId = requestId;
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// Reads the body as text, using the charset declared in the content type if valid. A read
		// that fails part way is reported as onFailure reports it (OkHttp only logs what this throws).
		String responseString;
		try {
			responseString = response.body().string();
		} catch (IOException exception) {
			onFailure(call, exception);
			return;
		}

		G.logMessage("webservice " + requestId + " response : " + responseString);

		// With no listener the reply is only logged and nothing is posted to the UI thread.
		if (responseString != null && listener != null) {
			final String finalResponse = responseString;
			service.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.onRemoved(finalResponse, service.retryCount);
					if (!finalResponse.equals("[]")) {
						try {
							String result = new JSONObject(finalResponse).getString("result");
							if (result.equals("success")) {
								listener.onUpdated(finalResponse, service.retryCount);
							} else {
								// Any other result value goes with the full body to
								// ApiRequest.handleError before onAdded.
								ApiRequest.handleError(service, result, finalResponse);
								listener.onAdded(finalResponse, service.retryCount);
							}
						} catch (JSONException e) {
							// A body that is not a JSON object with a result string shows the
							// toast and is logged to Crashlytics with the request, then still ends
							// in onAdded.
							Toast.makeText(service.activity, service.activity.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
							FirebaseCrashlytics.getInstance().log("Webservice failure ...." + request);
							FirebaseCrashlytics.getInstance().recordException(e);
							listener.onAdded(finalResponse, service.retryCount);
							e.printStackTrace();
						}

					} else {
						listener.onAdded(finalResponse, service.retryCount);
					}
				}
			});
		}
	}

	@Override
	public void onFailure(Call call, IOException exception) {
		// Logging to Crashlytics happens on OkHttp's thread, and only the listener call and the
		// toast are posted to the UI thread.
		exception.printStackTrace();
		FirebaseCrashlytics.getInstance().log("Webservice failure ...." + request);
		FirebaseCrashlytics.getInstance().recordException(exception);
		service.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// onAdded, if there is a listener, receives the exception message as its response
				// text, on the UI thread as the toast.
				if (listener != null) {
					listener.onAdded(exception.getMessage(), service.retryCount);
				}
				Toast.makeText(service.activity, service.activity.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
			}
		});
	}
}
