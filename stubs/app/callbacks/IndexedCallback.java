package app.callbacks;

import app.async.ListenableFutureWrapper;

import java.util.concurrent.CancellationException;

/**
 * Stands in for the R8 lambda group holding androidx.work's JobListenableFuture completion handler
 * (kind 4, the only one built): the job's end completes the wrapper's future.
 */
public final class IndexedCallback {
    public final ListenableFutureWrapper future;

    public IndexedCallback(int kind, Object future) {
        this.future = (ListenableFutureWrapper) future;
    }

    /** Called when the job ends: with null when it completed, else with why it stopped. */
    public void invoke(Throwable cause) {
        if (cause instanceof CancellationException) {
            future.cancel(true);
        } else if (cause != null) {
            future.delegate.setException(cause.getCause() != null ? cause.getCause() : cause);
        }
    }
}
