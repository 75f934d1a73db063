/*
 * Presents a Task's outcome as a Guava ListenableFuture. The constructor registers an
 * IndexedCallback holding this wrapper on the task. Every Future method forwards to the internal
 * delegate, which holds completion, cancellation and listeners.
 */
package app.async;

import app.callbacks.IndexedCallback;
import app.futures.CancelledState;
import app.jobs.Task;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link ListenableFuture} backed by a {@link DefaultFuture}; registers a completion handler on the
 * given {@link Task}.
 */
public final class ListenableFutureWrapper implements ListenableFuture<Object> {
  public final DefaultFuture delegate = new DefaultFuture();

  public ListenableFutureWrapper(Task single) {
    single.onCompletion(false, true, new IndexedCallback(4, this));
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return delegate.cancel(mayInterruptIfRunning);
  }

  @Override
  public boolean isCancelled() {
    // Cancellation is read from the delegate's stored value instead of a flag, so it is true only
    // while that value is a CancelledState.
    return delegate.value instanceof CancelledState;
  }

  @Override
  public boolean isDone() {
    return delegate.isDone();
  }

  @Override
  public Object get() throws InterruptedException {
    return delegate.get();
  }

  @Override
  public Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
    return delegate.get(timeout, unit);
  }

  @Override
  public void addListener(Runnable listener, Executor executor) {
    delegate.addListener(listener, executor);
  }

}
