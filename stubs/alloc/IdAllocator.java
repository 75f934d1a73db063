package alloc;

import android.content.Context;

/** Stands in for Google Play services' GoogleApiAvailabilityLight: allocate = isGooglePlayServicesAvailable. */
public interface IdAllocator {
    int allocate(Context context, int minVersion);
}
