/*
 * Holds one RetryPolicy, built with code 22 when the class loads and shared by every caller.
 */
package app.config;

import app.common.RetryPolicy;

public abstract class SharedConstants {

    public static final RetryPolicy sharedValue = new RetryPolicy(22);

}
