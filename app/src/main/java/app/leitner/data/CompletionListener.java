/*
 * A single no-argument callback for signalling that some work has completed.
 */
package app.leitner.data;

public interface CompletionListener {
	void onComplete();
}
