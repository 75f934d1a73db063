/*
 * Final, ready-to-instantiate future that adds nothing to AbstractFutureBase;
 * ListenableFutureWrapper uses it as its delegate.
 */
package app.async;

public final class DefaultFuture extends AbstractFutureBase {}
