package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** Stands in for Guava's ListenableFuture. */
public interface CallbackFuture extends Future<Object> {
    void addListener(Runnable listener, Executor executor);
}
