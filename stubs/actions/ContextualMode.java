package actions;

/** Stands in for androidx.appcompat.view.ActionMode. */
public abstract class ContextualMode {
    public abstract void finish();
}
