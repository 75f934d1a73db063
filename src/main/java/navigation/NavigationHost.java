package navigation;

/** Marks the activity that hosts the app's screens as fragments. */
public interface NavigationHost {
}
