/*
 * Builds the search results screen from the static SearchFlightsActivity.commonList, grouping
 * entries into airport, live and schedule sections, each preceded by one header row. The grouped
 * list goes to FlightResultAdapter in a vertical RecyclerView; when the list is empty, a
 * no-flights message is shown instead. Entries keep commonList's order and each header is added
 * only once, so if types interleave, later entries do not get a second header.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.adapters.FlightResultAdapter;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.models.EffectModelClass;

import java.io.IOException;
import java.util.ArrayList;

public class SearchFlightResultActivity extends AppCompatActivity {

    /**
     * Mixed list of header rows (type 1) and entry rows (types 2 to 4), rebuilt by createData.
     */
    private ArrayList<EffectModelClass> flightResultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flight_result);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // createData assigns a new list before its loop, so the size check below sees at least an
        // empty list.
        try {
            createData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        TextView tvNoFlights = findViewById(R.id.tvNoFlights);
        RecyclerView  rvFlightResults = findViewById(R.id.rvFlightResults);

        // An empty commonList produces neither headers nor rows, so this branch shows the message
        // and hides the list.
        if (flightResultList.size()==0){
            tvNoFlights.setVisibility(View.VISIBLE);
            rvFlightResults.setVisibility(View.GONE);
        }else {
            tvNoFlights.setVisibility(View.GONE);
            rvFlightResults.setVisibility(View.VISIBLE);
            FlightResultAdapter searchFlightOnPlaneAdapter = new FlightResultAdapter(SearchFlightResultActivity.this, flightResultList);
            rvFlightResults.setLayoutManager(new LinearLayoutManager(SearchFlightResultActivity.this));
            rvFlightResults.setAdapter(searchFlightOnPlaneAdapter);

        }


    }

    /**
     * Walks commonList once. "airport" entries become type 2 rows with route, id and coordinates.
     * "live" entries become type 3 rows with route, id and logo. Every other type becomes a type 4
     * row with route and id. Each entry must have a non-null type, since getType() is compared
     * with equals.
     */
    private void createData() throws IOException {
        flightResultList = new ArrayList<>();

        // Header flags: 1 means the section's header is still to be added, 2 means it already has
        // been.
        Integer airport_header = 1;
        Integer schedule_header = 1;
        int live_header = 1;
        for (int i = 0; i < SearchFlightsActivity.commonList.size(); i++) {

            if (SearchFlightsActivity.commonList.get(i).getType().equals("airport")) {


                if(airport_header == 1){
                    // type 1 is a section header, added once before the first airport
                    flightResultList.add(new EffectModelClass(1, "Airpots", SearchFlightsActivity.commonList,null,null,null,null,null));
                    airport_header = 2;
                }

                // Each row also carries the whole commonList as its third argument, alongside the
                // fields copied from entry i.
                flightResultList.add(new EffectModelClass(2, SearchFlightsActivity.commonList.get(i).getLabel(), SearchFlightsActivity.commonList, SearchFlightsActivity.commonList.get(i).getRoute(),SearchFlightsActivity.commonList.get(i).getId(),SearchFlightsActivity.commonList.get(i).getLat(),SearchFlightsActivity.commonList.get(i).getLon(),null));
            } else if (SearchFlightsActivity.commonList.get(i).getType().equals("live")) {

                if(live_header == 1){
                    // section header, added once before the first live flight
                    flightResultList.add(new EffectModelClass(1, "Live Flights", SearchFlightsActivity.commonList,null,null,null,null,null));
                    live_header = 2;
                }
                // Live rows pass null for the coordinates and supply the entry's logo in the last
                // position.
                flightResultList.add(new EffectModelClass(3, SearchFlightsActivity.commonList.get(i).getLabel(), SearchFlightsActivity.commonList,SearchFlightsActivity.commonList.get(i).getRoute(), SearchFlightsActivity.commonList.get(i).getId(),null,null,SearchFlightsActivity.commonList.get(i).getLogo()));
            } else {

                if(schedule_header == 1){
                    // section header, added once before the first scheduled flight
                    flightResultList.add(new EffectModelClass(1, "Schedule", SearchFlightsActivity.commonList,null,null,null,null,null));
                    schedule_header = 2;
                }
                // Entries that are neither airport nor live land here, with null coordinates and
                // logo.
                flightResultList.add(new EffectModelClass(4, SearchFlightsActivity.commonList.get(i).getLabel(), SearchFlightsActivity.commonList, SearchFlightsActivity.commonList.get(i).getRoute(),SearchFlightsActivity.commonList.get(i).getId(),null,null,null));
            }



        }
    }
}
