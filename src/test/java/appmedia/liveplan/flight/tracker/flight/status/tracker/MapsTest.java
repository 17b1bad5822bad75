/*
 * Robolectric tests of MapsActivity's two modes, chosen by the "latlondata" extra. Value 1 places
 * one named marker and centres the map on it, and value 2 places markers at both route ends with a
 * polyline between them and a view that holds both. show builds the activity in stages so that
 * tile downloads can be turned off before it starts, then runs the main looper before the overlays
 * and view are checked.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.MapsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    @Test
    public void airportShowsOneNamedMarkerWithTheMapCentredOnIt() {
        MapView map = show(new Intent().putExtra("latlondata", 1).putExtra("lat", "48.7233").putExtra("lon", "2.37944")
                .putExtra("airportname", "Orly Airport"));
        List<Overlay> overlays = map.getOverlays();
        // Airport mode adds exactly one overlay, a marker titled with "airportname".
        assertEquals(1, overlays.size());
        Marker marker = (Marker) overlays.get(0);
        assertEquals("Orly Airport", marker.getTitle());
        assertEquals(new GeoPoint(48.7233, 2.37944), marker.getPosition());
        IGeoPoint centre = map.getMapCenter();
        // The centre is compared within 0.001 degrees.
        assertEquals(48.7233, centre.getLatitude(), 0.001);
        assertEquals(2.37944, centre.getLongitude(), 0.001);
    }

    @Test
    public void routeShowsAMarkerAtEachEndAndTheLineBetweenThemAllInView() {
        MapView map = show(new Intent().putExtra("latlondata", 2).putExtra("sourc_lat", "51.4706").putExtra("sourc_lon", "-0.461941")
                .putExtra("des_lat", "40.6398").putExtra("des_lon", "-73.7789"));
        GeoPoint source = new GeoPoint(51.4706, -0.461941);
        GeoPoint destination = new GeoPoint(40.6398, -73.7789);
        List<Overlay> overlays = map.getOverlays();
        // Overlay order is source marker, destination marker, then the line.
        assertEquals(3, overlays.size());
        assertEquals(source, ((Marker) overlays.get(0)).getPosition());
        assertEquals(destination, ((Marker) overlays.get(1)).getPosition());
        assertEquals(List.of(source, destination), ((Polyline) overlays.get(2)).getActualPoints());
        // The visible box reaches both ends, even though their longitudes lie about 73 degrees
        // apart.
        assertTrue(map.getBoundingBox().contains(source));
        assertTrue(map.getBoundingBox().contains(destination));
    }

    private static MapView show(Intent intent) {
        // Only create runs first, so the MapView exists and can be configured before the activity
        // starts.
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class, intent).create();
        MapView map = controller.get().findViewById(R.id.map);
        // Stops the map from downloading tiles during the test.
        map.setUseDataConnection(false);
        controller.start().postCreate(null).resume().visible();
        // Runs the work the activity posted to the main looper so that the overlays and view are
        // settled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }
}
