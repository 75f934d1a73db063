/*
 * Runnable that acts on its type code. Type 0 runs a Worker's doWork on the calling thread and
 * completes that worker's future with the result or with whatever was thrown. Any other type
 * finishes a posted bottom sheet settle: it clears the tracker's posted flag, then reapplies the
 * target state only if the sheet still reports state 2.
 */
package app.async;

import app.sheet.SettleTracker;

import androidx.work.Worker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DispatchRunnable implements Runnable {
  
  // Runnable types; any other type continues a bottom sheet settle.
  private static final int TYPE_START_WORKER = 0;
  
  public final int type;
  public final Object target;
  
  public DispatchRunnable(int type, Object target) {
    this.type = type;
    this.target = target;
  }
  
  @Override
  public final void run() {
    switch (type) {
      case TYPE_START_WORKER:
        Worker worker = (Worker) target;
        try {
          WorkResult result = worker.doWork();
          worker.mFuture.set(result);
        } catch (Throwable t) {
          // Catching Throwable means errors as well as exceptions fail the future instead of
          // escaping run.
          worker.mFuture.setException(t);
        }
        break;

      default:
        SettleTracker softInputModeEnforcer = (SettleTracker) target;
        softInputModeEnforcer.posted = false;
        BottomSheetBehavior behavior = (BottomSheetBehavior) softInputModeEnforcer.behavior;
        // While settling, setState drives the rest of the settle to the target state.
        if (behavior.getState() == 2) {
          behavior.setState(softInputModeEnforcer.targetState);
        }
        break;
    }
  }
}
