package actionmenu;

/** Stands in for AppCompat's MenuBuilder as the menu of an action mode. */
public interface ActionMenu {}
