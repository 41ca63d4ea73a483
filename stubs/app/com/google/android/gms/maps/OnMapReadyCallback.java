// Stand-in for Google Maps (Play services), used because no registry here serves it.
package com.google.android.gms.maps;

/**
 * Told once the map of a SupportMapFragment can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
