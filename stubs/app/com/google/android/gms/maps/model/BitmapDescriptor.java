// Stand-in for Google Maps (Play services), used because no registry here serves it.
package com.google.android.gms.maps.model;

/**
 * A marker image, named by its drawable resource id.
 */
public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
