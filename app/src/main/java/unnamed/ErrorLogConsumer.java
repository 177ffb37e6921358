package unnamed;

import java.util.Arrays;

import app.log.BrimevioLog;
import app.log.Logger;

final public class ErrorLogConsumer<T> implements io.reactivex.functions.Consumer<Object> {

    public final int kind;
    public final Object args;

    @Override
    public final void accept(Object th) {
        // Both kinds log th as an error with the tags in args; kind 1 also adds a fixed message.
        // Other kinds throw NullPointerException.
        switch (this.kind) {
            case 0: // ErrorLogConsumer(String[]) :
            {
                Throwable th2 = (Throwable) th;

                Logger.LogEntry withTags = BrimevioLog.Logger.errorEntry();
                // args must be a String[]; any other type fails with ClassCastException when an
                // error arrives.
                String[] tags = (String[]) this.args;
                // Copied so later changes to the caller's array do not alter this entry.
                withTags.withTags(Arrays.copyOf(tags, tags.length));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(th2, "ex");
                withTags.withThrowable(th2);
                withTags.getOwner().log(withTags);

                return;
            }
            case 1: // ErrorLogConsumer(String[]) :
            {
                Throwable th2 = (Throwable) th;

                Logger.LogEntry logEntryWithMessage = BrimevioLog.Logger.errorEntry();
                logEntryWithMessage.withMessage("Unhandled exception occurred in relay causing it to terminate");
                String[] tags = (String[]) this.args;
                logEntryWithMessage.withTags(Arrays.copyOf(tags, tags.length));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(th2, "ex");
                logEntryWithMessage.withThrowable(th2);
                logEntryWithMessage.getOwner().log(logEntryWithMessage);

                return;
            }
            default: {
                throw null;
            }
        }
    }

    public ErrorLogConsumer(int kind, Object args) {
        this.kind = kind;
        this.args = args;
    }

}
