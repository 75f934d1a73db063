package app.async;

import app.futures.CancelledState;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stands in for androidx.work's AbstractFuture, the base of SettableFuture: completed once, by
 * set, setException or cancel. get() throws a failure as ExecutionException and a cancellation as
 * CancellationException, undeclared, as the code that calls it expects.
 */
public abstract class AbstractFutureBase {
    /** The outcome once done: the result, a Failure or a CancelledState. */
    public Object value;
    private boolean done;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public boolean set(Object result) {
        return complete(result);
    }

    public boolean setException(Throwable cause) {
        return complete(new Failure(cause));
    }

    /**
     * mayInterruptIfRunning is ignored here, while androidx.work's AbstractFuture calls
     * interruptTask when it is true.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new CancelledState());
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized Object get() throws InterruptedException {
        while (!done) {
            wait();
        }
        return outcome();
    }

    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return outcome();
    }

    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }

    private boolean complete(Object outcome) {
        synchronized (this) {
            if (done) {
                return false;
            }
            value = outcome;
            done = true;
            notifyAll();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
        return true;
    }

    private Object outcome() {
        if (value instanceof CancelledState) {
            throw new CancellationException();
        }
        if (value instanceof Failure) {
            throw AbstractFutureBase.<RuntimeException>undeclared(new ExecutionException(((Failure) value).cause));
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T undeclared(Throwable t) throws T {
        throw (T) t;
    }

    private static final class Failure {
        final Throwable cause;

        Failure(Throwable cause) {
            this.cause = cause;
        }
    }
}
