/*
 * Lets the user pick departure and arrival airports from a CSV list bundled in the app's assets,
 * sends both as one search query over HTTP, and opens a results screen with the parsed matches.
 * onCreate looks up the two input fields and then calls initViews, which needs them set because it
 * attaches the shared airport adapter and all listeners. The search button checks connectivity,
 * validates the fields, shows the progress dialog and calls ionJson. Its callback hands the
 * response body to getResponse, which fills the static commonList and starts
 * SearchFlightResultActivity. The progress dialog is shared state, closed on a network error,
 * after parsing, or on a JSON error.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.models.NewDataProvider;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.models.SearchFlightModel;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.utils.Constant;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFlightsActivity extends AppCompatActivity {
    /**
     * One adapter serves both fields, so both suggest from the same airport list.
     */
    ArrayAdapter<SearchFlightModel> autoCompleteAdapter;
    AutoCompleteTextView autoCompleteDeparture, autoCompleteArrival;
    ImageView imgSwap;
    private ArrayList<SearchFlightModel> airportList;
    private ProgressDialog pd;
    RelativeLayout searchFlight;
    private String url;
    /**
     * Holds the results of the latest search, and getResponse replaces it with a new list on each
     * response. Being public and static, it outlives this activity instance and can be read from
     * other classes.
     */
    public static ArrayList<NewDataProvider> commonList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flights);

        // initViews uses both fields, so they must be looked up before it runs.
        autoCompleteDeparture = findViewById(R.id.autoCompleteDeparture);
        autoCompleteArrival = findViewById(R.id.autoCompleteArrival);
        initViews();

    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The dialog is created once and reused for every search; the network callback and
        // getResponse dismiss it.
        pd = new ProgressDialog(this);
        pd.setMessage("Searching Flights Please wait...");
        imgSwap = findViewById(R.id.imgSwap);
        searchFlight = findViewById(R.id.searchFlight);
        try {

            // On an IOException the error is only logged, and airportList keeps its previous
            // value.
            airportList = GetAirportListFromAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With this stock row layout, ArrayAdapter shows each model's toString text as a
        // suggestion.
        autoCompleteAdapter = new ArrayAdapter<SearchFlightModel>(this, android.R.layout.simple_selectable_list_item, airportList);
        // A threshold of 1 shows suggestions after the first typed character.
        autoCompleteDeparture.setThreshold(1);
        autoCompleteArrival.setThreshold(1);
        autoCompleteDeparture.setAdapter(autoCompleteAdapter);
        autoCompleteArrival.setAdapter(autoCompleteAdapter);
        autoCompleteDeparture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View arg1, int pos,long id) {
                // Get the airportModel associated with the selected name.
                final SearchFlightModel airportModel = (SearchFlightModel) parent.getItemAtPosition(pos);
                // The field keeps only the chosen airport's code, not its full display name, so a
                // picked airport sends its code in the query.
                autoCompleteDeparture.setText( airportModel.getAirportCode());
            }
        });
        autoCompleteArrival.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View arg1, int pos,long id) {
                // Get the airportModel associated with the selected name.
                final SearchFlightModel airportModel = (SearchFlightModel) parent.getItemAtPosition(pos);
                autoCompleteArrival.setText( airportModel.getAirportCode());
            }
        });
        imgSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping runs only when both fields hold non-blank text; otherwise a tap does
                // nothing.
                if (autoCompleteDeparture.getText().toString().trim().length()!=0&&autoCompleteArrival.getText().toString().trim().length()!=0){
                    // Rotates the icon half a turn around its own centre over 300 ms at constant
                    // speed.
                    RotateAnimation anim1 = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                    anim1.setDuration(300);
                    anim1.setInterpolator(new LinearInterpolator());
                    imgSwap.startAnimation(anim1);
                    // Both values are read before either field is written, so neither is lost; the
                    // swapped texts are trimmed.
                    String text = autoCompleteArrival.getText().toString().trim();
                    String text1 = autoCompleteDeparture.getText().toString().trim();
                    autoCompleteArrival.setText(text1);
                    autoCompleteDeparture.setText(text);
                    autoCompleteArrival.clearFocus();
                    autoCompleteDeparture.clearFocus();
                }
            }
        });
        searchFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the keyboard first means it is hidden whether or not the search goes
                // ahead.
                hideKeyboard();
                // Connectivity is checked before the fields, so an offline user sees only the
                // connection toast.
                if ((Constant.isOnline(getApplicationContext()))) {

                    // The literal text "null" counts the same as an empty field. Departure is
                    // tested before arrival, so the else branch reports only the first failing
                    // check.
                    if (!autoCompleteDeparture.getText().toString().equals("") && !autoCompleteDeparture.getText().toString().equals("null") &&
                            !autoCompleteArrival.getText().toString().equals("") && !autoCompleteArrival.getText().toString().equals("null")) {
                        pd.show();
                        String departure = autoCompleteDeparture.getText().toString();
                        String arrival = autoCompleteArrival.getText().toString();
                        // The field texts are joined and encoded. For example, departure "AAA" and
                        // arrival "BBB" give query=AAA-BBB, and "New York" gives New%20York.
                        url = Constant.SEARCH_URL + "?query=" + Uri.encode(departure + "-" + arrival);
                        // The full request URL is logged at error level on each search.
                        Log.e("====", "onClick: "+url );
                        ionJson(url,SearchFlightsActivity.this);
                    } else {
                        if (autoCompleteDeparture.getText().toString().equals("")) {
                            Toast.makeText(getApplicationContext(), "Select Actual Departure Point", Toast.LENGTH_SHORT).show();

                        } else if (autoCompleteDeparture.getText().toString().equals("null")) {
                            Toast.makeText(getApplicationContext(), "Departure Point is null. Please Select Actual Departure Point", Toast.LENGTH_SHORT).show();

                        } else if (autoCompleteArrival.getText().toString().equals("")) {
                            Toast.makeText(getApplicationContext(), "Select Actual Arrival Point", Toast.LENGTH_SHORT).show();

                        } else if (autoCompleteArrival.getText().toString().equals("null")) {
                            Toast.makeText(getApplicationContext(), "Arrival Point is null. Please Select Actual Arrival Point", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please Check You Internet Connection.. Your Internet Connection is off ", Toast.LENGTH_SHORT).show();

                }


            }
        });

    }

    private void hideKeyboard() {
        try {
            // getCurrentFocus() returns null when no view has focus; the catch absorbs the
            // resulting exception so the click handler carries on.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one model per CSV line, keeping the order of the file.
     */
    private ArrayList<SearchFlightModel> GetAirportListFromAsset() throws IOException {

        BufferedReader data = new BufferedReader(new InputStreamReader(getAssets().open("AirportListData.csv"), Charset.forName("UTF-8")));

            String line = "";

        ArrayList<SearchFlightModel> airports = new ArrayList<SearchFlightModel>();
        // a failed read is logged and reading goes on
        while (true) {
            try {

                while ((line = data.readLine()) != null) {


                    // Each line must split into at least five fields, or the indexing below
                    // throws; only IOException is caught here.
                    String[] colums = line.split(","); // use comma as separator

                    String city = colums[0];
                    String airportName = colums[1];
                    String country = colums[2];
                    String airportCode = colums[3];
                    String icao = colums[4];

                    if (!airportCode.equals("\n")) {


                        SearchFlightModel n = new SearchFlightModel();
                        // For example, code ABC, city Town, name Field and country Land give the
                        // label "(ABC) Town Field Land".
                        n.setName("(" + airportCode + ") " + city + " " + airportName + " " + country);
                        n.setAirportCode(airportCode);
                        airports.add(n);
                    }


                }
                // The list is returned once readLine reports end of file, which is the only way
                // out of the outer loop.
                return airports;
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void ionJson(String url, final Context context) {
        // Ion performs the request asynchronously, so this method returns before any result
        // arrives and the callback does the rest of the work.
        Ion.with(context)
                .load(url)
                .asString()
                .setCallback(new FutureCallback<String>() {

            @Override
            public void onCompleted(Exception e, String result) {

                // The callback receives either an exception or a result. Only a non-null error
                // stops parsing; the dialog is closed and its message shown as a toast.
                if (e == null) {
                    getResponse(result,context);
                } else {
                    pd.dismiss();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    public void getResponse(String result, final Context context) {
        // The list is replaced before parsing, so earlier results are dropped even if this
        // response fails to parse.
        commonList = new ArrayList<NewDataProvider>();
        try {
            JSONObject jsonObj = new JSONObject(result);
            // A missing "results" array throws JSONException, which the catch below handles.
            JSONArray jsonArray = jsonObj.getJSONArray("results");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                // The id, label, type, match and detail keys are required: getString or
                // getJSONObject throws if one is absent, abandoning the parse and leaving only the
                // entries already added in commonList.
                String id = jsonobject.getString("id");
                String label = jsonobject.getString("label");
                String type = jsonobject.getString("type");
                String match = jsonobject.getString("match");
                JSONObject detail = jsonobject.getJSONObject("detail");
                NewDataProvider dataProvider = new NewDataProvider();
                // Each key that the detail object lacks gives its default.
                String lat = detail.has("lat") ? detail.getString("lat") : "";
                String lon = detail.has("lon") ? detail.getString("lon") : "";
                String dep = detail.has("schd_from") ? detail.getString("schd_from") : "";
                String arr = detail.has("schd_to") ? detail.getString("schd_to") : "";
                String aircraftType = detail.has("ac_type") ? detail.getString("ac_type") : "";
                String route = detail.has("route") ? detail.getString("route") : "";
                // Unlike the other optional fields, a missing logo becomes the text "null" rather
                // than an empty string.
                String logo = detail.has("logo") ? detail.getString("logo") : "null";
                String reg = detail.has("reg") ? detail.getString("reg") : "";
                String callsign = detail.has("callsign") ? detail.getString("callsign") : "";
                String flight = detail.has("flight") ? detail.getString("flight") : "";
                String airline = detail.has("operator") ? detail.getString("operator") : "";
                dataProvider.setId(id);
                dataProvider.setType(type);
                dataProvider.setMatch(match);
                dataProvider.setLabel(label);
                dataProvider.setLat(lat);
                dataProvider.setLon(lon);
                dataProvider.setSchd_from(dep);
                dataProvider.setSchd_to(arr);
                dataProvider.setAc_type(aircraftType);
                dataProvider.setRoute(route);
                dataProvider.setLogo(logo);
                dataProvider.setReg(reg);
                dataProvider.setCallsign(callsign);
                dataProvider.setFlight(flight);
                dataProvider.setOperator(airline);
                commonList.add(dataProvider);

            }
            // The dialog is closed and the results screen opened only after every entry has
            // parsed; the intent carries no extras, so the data stays in commonList.
            pd.dismiss();
            Intent intent = new Intent(context,SearchFlightResultActivity.class);
            startActivity(intent);

        } catch (JSONException e) {
            // On a JSON error the dialog closes, but no message is shown and no screen opens.
            e.printStackTrace();
            pd.dismiss();
        }

    }


}
