package app.async;

/** Stands in for androidx.work.ListenableWorker.Result: what a worker's doWork returns. */
public abstract class WorkResult {}
