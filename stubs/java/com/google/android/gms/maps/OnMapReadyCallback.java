package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' callback that hands over the map once it is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
