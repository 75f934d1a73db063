/*
 * Declares the single callback through which dialogs and requests pass a string result back to
 * their caller.
 */
package com.dp777.dp777app.utils;

/** Receives a dialog's or a request's result, such as "true" or "OPEN". */
public interface ResultCallback {
    void onResult(String result);
}
