// Stand-in for Google Maps' BitmapDescriptorFactory (com.google.android.gms.maps.model, not served here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }
}
