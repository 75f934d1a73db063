package actionpanel;

/** Stands in for androidx.appcompat.view.ActionMode. */
public abstract class ActionPanel {}
