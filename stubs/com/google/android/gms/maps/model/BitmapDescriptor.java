// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model, not served here): a marker's icon image,
// which only a renderer would draw.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
