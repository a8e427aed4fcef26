/*
 * Tests for the activity that shows a location received in a message on a map. map() gets the
 * GoogleMap from the map fragment, and open() starts the activity with gps_x and gps_y extras,
 * which end up as latitude and longitude. With fine location granted and a simulated GPS fix, the
 * map centres on the sent point at zoom 15 and shows two markers. With the permission refused,
 * only the sent point's marker is shown. Calling connectedLocation() before the map is ready still
 * leaves the camera on the sent point once the map arrives.
 */
package com.lordetec.smartcare.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.lordetec.smartcare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageMapTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static GoogleMap map(MessageMap a) {
        // A one-element array lets the lambda store the map, because a lambda can only capture
        // effectively final locals.
        GoogleMap[] m = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(g -> m[0] = g);
        // getMapAsync delivers the map through the main looper, so idling here is what fills m[0];
        // without it the method returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return m[0];
    }

    private ActivityController<MessageMap> open() {
        Intent i = new Intent(app, MessageMap.class).putExtra("gps_x", "35.7").putExtra("gps_y", "139.8");
        ActivityController<MessageMap> c = Robolectric.buildActivity(MessageMap.class, i).setup();
        // The extra idle runs work posted during setup, such as the permission request and map
        // readiness, before any test reads the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    @Test
    public void showsSentLocationAndOwnPosition() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(37.5);
        loc.setLongitude(127.0);
        loc.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is simulated before the activity is built, with the GPS provider enabled and
        // fine location granted.
        shadowOf(lm).simulateLocation(loc);

        GoogleMap m = map(open().get());
        assertEquals(35.7, m.getCameraPosition().target.latitude, 1e-9);
        assertEquals(139.8, m.getCameraPosition().target.longitude, 1e-9);
        assertEquals(15f, m.getCameraPosition().zoom, 0f);
        List<Marker> markers = m.getMarkers();
        // Markers are listed in the order they were added: first the one at the simulated fix
        // (37.5), then the sent location at 35.7, 139.8.
        assertEquals(2, markers.size());
        assertEquals("현위치", markers.get(0).getTitle());
        assertEquals(37.5, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(app.getString(R.string.message_send_location), markers.get(1).getTitle());
        assertEquals(139.8, markers.get(1).getPosition().longitude, 1e-9);
    }

    @Test
    public void refusedPermissionShowsOnlySentLocation() {
        ActivityController<MessageMap> c = open();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(c.get()).getLastRequestedPermission().requestedPermissions[0]);
        // The callback is called directly with request code 5004 and -1, which is
        // PackageManager.PERMISSION_DENIED, to play a refusal.
        c.get().onRequestPermissionsResult(5004, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        GoogleMap m = map(c.get());
        assertEquals(1, m.getMarkers().size());
        assertEquals(35.7, m.getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void locationBeforeTheMapIsShownOnceTheMapIsReady() {
        Intent i = new Intent(app, MessageMap.class).putExtra("gps_x", "35.7").putExtra("gps_y", "139.8");
        // Only create() runs, so connectedLocation() is called before getMapAsync has delivered
        // the map. When the map arrives, the sent location still sets the camera, with one marker.
        MessageMap a = Robolectric.buildActivity(MessageMap.class, i).create().get();
        a.connectedLocation();
        GoogleMap m = map(a);
        assertEquals(35.7, m.getCameraPosition().target.latitude, 1e-9);
        assertEquals(1, m.getMarkers().size());
        assertEquals(app.getString(R.string.message_send_location), m.getMarkers().get(0).getTitle());
    }
}
