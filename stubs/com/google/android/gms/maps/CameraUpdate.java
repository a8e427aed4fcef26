// Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps, not served here): a camera move to a position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
