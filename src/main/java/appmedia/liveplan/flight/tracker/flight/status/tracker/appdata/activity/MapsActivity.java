/*
 * Opens an osmdroid map and draws what the starting intent asks for: either one titled marker
 * centred at zoom 12, or two markers joined by a line that the view then fits on screen.
 * Coordinates arrive as string extras and are parsed into GeoPoints before any overlay is made.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;

import org.osmdroid.config.Configuration;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

import java.util.ArrayList;

/**
 * Shows one airport (latlondata 1: lat, lon, airportname) or a route (latlondata 2: sourc_lat,
 * sourc_lon, des_lat, des_lon) on the map.
 */
public class MapsActivity extends AppCompatActivity {
    MapView map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the MapView it inflates already sends the app's package
        // name as the user agent with tile requests.
        Configuration.getInstance().setUserAgentValue(getPackageName());
        setContentView(R.layout.activity_maps);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        map = findViewById(R.id.map);
        Intent intent = getIntent();
        // Any other value, including a missing extra (read as 0), takes the route branch.
        if (intent.getIntExtra("latlondata", 0) == 1) {
            GeoPoint airport = point(intent.getStringExtra("lat"), intent.getStringExtra("lon"));
            addMarker(airport, intent.getStringExtra("airportname"));
            map.getController().setZoom(12.0);
            map.getController().setCenter(airport);
        } else {
            final ArrayList<GeoPoint> route = new ArrayList<>();
            route.add(point(intent.getStringExtra("sourc_lat"), intent.getStringExtra("sourc_lon")));
            route.add(point(intent.getStringExtra("des_lat"), intent.getStringExtra("des_lon")));
            addMarker(route.get(0), "Source");
            addMarker(route.get(1), "Destination");
            Polyline line = new Polyline(map);
            line.setPoints(route);
            map.getOverlays().add(line);
            // Zooming to a box needs the view's size, which exists only after the first layout;
            // scaling the box by 1.4 leaves a margin around both markers.
            map.addOnFirstLayoutListener(new MapView.OnFirstLayoutListener() {
                @Override
                public void onFirstLayout(View v, int left, int top, int right, int bottom) {
                    map.zoomToBoundingBox(BoundingBox.fromGeoPoints(route).increaseByScale(1.4f), false);
                }
            });
        }
    }

    /**
     * Double.parseDouble throws NullPointerException for a missing extra and NumberFormatException
     * for text that is not a number, which stops onCreate.
     */
    private GeoPoint point(String lat, String lon) {
        return new GeoPoint(Double.parseDouble(lat), Double.parseDouble(lon));
    }

    private void addMarker(GeoPoint position, String title) {
        Marker marker = new Marker(map);
        marker.setPosition(position);
        marker.setTitle(title);
        map.getOverlays().add(marker);
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before, and resumed after, the activity's own lifecycle call.
        map.onPause();
        super.onPause();
    }
}
