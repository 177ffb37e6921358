package app.leitner.data;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.G;

import android.widget.Toast;

import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import w.d0;
import w.e;
import w.f;
import w.f0;
import w.i0.c;
import w.z;

import x.g_2;

public class WebServiceCallback implements f {

	public final ApiRequest service;
	public final ApiRequest.ItemListener listener;
	public final z request;
	public final int requestId;

	/**
	 * service.retryCount is passed in the responseCode slot of every listener callback.
	 */
	public WebServiceCallback(ApiRequest service, ApiRequest.ItemListener listener, z request, int requestId) {
		this.service = service;
		this.listener = listener;
		this.request = request;
		this.requestId = requestId;
	}

	@Override
	public void a(e call, d0 response) {
		String responseString = null;

		// Reads the body as text, using the charset declared in the content type if valid
		f0 responseBody = response.k;
        g_2 source = responseBody.n();
        try {
            w.u_2 contentType = responseBody.f();
            Charset charset = c.i;
            if (contentType != null) {
				try {
					 // An unknown or malformed charset name is ignored, and the default charset
					 // stays.
					 if(contentType.c != null) charset = Charset.forName(contentType.c);
				}catch (IllegalArgumentException e) {
				}
            }
            responseString = source.a0(c.b(source, charset));
        } finally {
			// This sits in finally, so it runs whether or not reading the body throws.
			c.e(source);
		}

		G.logMessage("webservice " + requestId + " response : " + responseString);

		// If the text or the listener is null, no callback fires and no toast is shown.
		if (responseString != null && listener != null) {
			final String finalResponse = responseString;
			service.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// onRemoved fires for every delivered response, before the success or failure
					// callback.
					listener.onRemoved(finalResponse, service.retryCount);
					// An empty JSON array skips parsing and is reported through onAdded.
					if (!finalResponse.equals("[]")) {
						try {
							// A body that is not a JSON object, or has no "result" key, throws and
							// takes the toast branch.
							String result = new JSONObject(finalResponse).getString("result");
							if (result.equals("success")) {
								listener.onUpdated(finalResponse, service.retryCount);
							} else {
								// Any result other than "success" goes to handleError first, then
								// to onAdded.
								ApiRequest.handleError(service, result, finalResponse);
								listener.onAdded(finalResponse, service.retryCount);
							}
						} catch (JSONException e) {
							Toast.makeText(service.activity, service.activity.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
							s.g.c.m.e.a().b("Webservice failure ...." + request);
							s.g.c.m.e.a().c(e);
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
	public void b(e call, IOException exception) {
		exception.printStackTrace();
		// onAdded receives the exception message as its response text, on the calling thread. Only
		// the toast is posted to the UI thread.
		listener.onAdded(exception.getMessage(), service.retryCount);
		s.g.c.m.e.a().b("Webservice failure ...." + request);
		s.g.c.m.e.a().c(exception);
		service.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(service.activity, service.activity.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
			}
		});
	}
}
