/*
 * Acts as an RxJava Consumer that logs each received error through the app's error-log entry
 * builder. Each value is cast to Throwable and tagged with a copy of the String[] in args. It is
 * attached to a fresh entry, which is handed to its owner's log method. Kind 1 sets its message
 * before the tags and throwable.
 */
package unnamed;

import java.util.Arrays;

import app.log.BrimevioLog;
import app.log.Logger;

final public class ErrorLogConsumer<T> implements io.reactivex.functions.Consumer<Object> {

    public final int kind;
    public final Object args;

    @Override
    public final void accept(Object error) {
        // Both kinds log the error with the tags in args; kind 1 also adds a fixed message.
        // Other kinds throw NullPointerException.
        switch (this.kind) {
            case 0: // ErrorLogConsumer(String[]) :
            {
                // Any value that is not a Throwable fails here with ClassCastException.
                Throwable throwable = (Throwable) error;

                Logger.LogEntry logEntry = BrimevioLog.Logger.errorEntry();
                String[] tags = (String[]) this.args;
                // Copying gives the entry its own array, so later changes to args do not alter
                // logged tags.
                logEntry.withTags(Arrays.copyOf(tags, tags.length));
                // Throws NullPointerException naming "ex" if the value is null, before anything is
                // logged.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(throwable, "ex");
                logEntry.withThrowable(throwable);
                // The entry's owner performs the actual logging.
                logEntry.getOwner().log(logEntry);

                return;
            }
            case 1: // ErrorLogConsumer(String[]) :
            {
                Throwable throwable = (Throwable) error;

                Logger.LogEntry logEntryWithMessage = BrimevioLog.Logger.errorEntry();
                logEntryWithMessage.withMessage("Unhandled exception occurred in relay causing it to terminate");
                String[] tags = (String[]) this.args;
                logEntryWithMessage.withTags(Arrays.copyOf(tags, tags.length));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(throwable, "ex");
                logEntryWithMessage.withThrowable(throwable);
                logEntryWithMessage.getOwner().log(logEntryWithMessage);

                return;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * For both kinds args must be a String[], or accept fails when casting it.
     */
    public ErrorLogConsumer(int kind, Object args) {
        this.kind = kind;
        this.args = args;
    }

}
