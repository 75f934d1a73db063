package runnables;

/** Stands in for the runnable androidx.core posts to report a failed font request (kind 1). */
public final class TaskRunnable implements Runnable {
    /**
     * The arguments are ignored and run does nothing here, whereas the library's runnable passes
     * the code to the callback's onTypefaceRequestFailed.
     */
    public TaskRunnable(Object callback, int resultCode, int kind) {
    }

    @Override
    public void run() {
    }
}
