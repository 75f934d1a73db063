package app.jobs;

import app.callbacks.IndexedCallback;

/** Stands in for kotlinx.coroutines' Job: invokeOnCompletion(onCancelling, invokeImmediately, handler). */
public interface Task {
    void onCompletion(boolean onCancelling, boolean invokeImmediately, IndexedCallback handler);
}
