package androidx.work;

import app.async.DefaultFuture;
import app.async.WorkResult;

/** Stands in for androidx.work.Worker: doWork's result, or its failure, completes mFuture. */
public abstract class Worker {
    /**
     * Nothing here calls doWork or completes mFuture, whereas androidx.work.Worker's startWork
     * does both.
     */
    public final DefaultFuture mFuture = new DefaultFuture();

    public abstract WorkResult doWork();
}
