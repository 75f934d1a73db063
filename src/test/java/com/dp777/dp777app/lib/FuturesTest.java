/*
 * Exercises the async helpers: DispatchRunnable running a Worker and settling its mFuture,
 * ListenableFutureWrapper mirroring how its job ends, and how the state constants and FailureState
 * print. Each job lambda calls its completion handler straight away with null, a wrapped failure
 * or a cancellation, so every wrapper's outcome is fixed before anything is asserted.
 */
package com.dp777.dp777app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.work.Worker;

import app.async.DispatchRunnable;
import app.async.FailureState;
import app.async.ListenableFutureWrapper;
import app.async.StateConstants;
import app.async.WorkResult;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class FuturesTest {
    /**
     * Returns whatever the call throws; the AssertionError sits after the catch so that a call
     * returning normally fails the test instead of yielding null.
     */
    private static Throwable failureOf(Callable<Object> get) {
        try {
            get.call();
        } catch (Exception e) {
            return e;
        }
        throw new AssertionError("no failure");
    }

    @Test
    public void dispatchRunnableCompletesTheWorkersFutureWithItsResultOrFailure() throws Exception {
        WorkResult result = new WorkResult() {};
        Worker worker = new Worker() {
            @Override
            public WorkResult doWork() {
                return result;
            }
        };
        // The future must be complete once run returns, or the get on the next line would block
        // the test.
        new DispatchRunnable(0, worker).run();
        assertSame(result, worker.mFuture.get());

        IllegalStateException boom = new IllegalStateException("boom");
        Worker failing = new Worker() {
            @Override
            public WorkResult doWork() {
                throw boom;
            }
        };
        new DispatchRunnable(0, failing).run();
        // A throwing doWork surfaces from get as an ExecutionException whose cause is the very
        // exception thrown.
        Throwable failure = failureOf(failing.mFuture::get);
        assertTrue(failure instanceof ExecutionException);
        assertSame(boom, failure.getCause());
    }

    @Test
    public void wrapperFollowsItsJob() throws Exception {
        AtomicBoolean listened = new AtomicBoolean();
        // A null passed to the handler means the job ended normally, so the result comes from the
        // delegate that is set below.
        ListenableFutureWrapper done = new ListenableFutureWrapper((cancelling, immediately, handler) -> handler.invoke(null));
        done.addListener(() -> listened.set(true), Runnable::run);
        done.delegate.set("result");
        assertEquals("result", done.get());
        assertTrue(listened.get());

        IOException cause = new IOException("io");
        // The handler gets a RuntimeException around the IOException, yet get's failure has the
        // IOException itself as its cause, so one level of wrapping is removed.
        ListenableFutureWrapper failed = new ListenableFutureWrapper((cancelling, immediately, handler) -> handler.invoke(new RuntimeException(cause)));
        assertTrue(failed.isDone());
        assertSame(cause, failureOf(failed::get).getCause());

        // A CancellationException from the job marks the wrapper cancelled rather than failed.
        ListenableFutureWrapper cancelled = new ListenableFutureWrapper((cancelling, immediately, handler) -> handler.invoke(new CancellationException()));
        assertTrue(cancelled.isCancelled());
    }

    @Test
    public void statesPrintTheirNames() {
        assertEquals("SUCCESS", StateConstants.SUCCESS.toString());
        assertEquals("IN_PROGRESS", StateConstants.IN_PROGRESS.toString());
        // FailureState adds its exception's message in parentheses after the FAILURE name.
        assertEquals("FAILURE (boom)", new FailureState(new Exception("boom")).toString());
    }
}
