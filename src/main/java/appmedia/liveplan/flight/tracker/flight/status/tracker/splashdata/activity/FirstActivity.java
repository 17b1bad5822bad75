/*
 * Serves as the home screen: its two buttons start the flight search and the country list on top
 * of it, and the back key opens the exit screen instead of leaving.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.SearchFlightsActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.countryairportwithmapdata.CountryListActivity;

/**
 * The home screen: flight search and the country list; back opens the exit screen.
 */
public class FirstActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.btnSearchFlights).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays in the back stack, so back from the search returns here.
                startActivity(new Intent(FirstActivity.this, SearchFlightsActivity.class));
            }
        });
        findViewById(R.id.btnCountryList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstActivity.this, CountryListActivity.class));
            }
        });
    }

    /**
     * super.onBackPressed is not called, so this screen is not finished and stays beneath
     * BackActivity in the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BackActivity.class));
    }
}
