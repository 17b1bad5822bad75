/*
 * Loads every airport from the bundled airports.json asset, keeps the ones whose country equals
 * the name passed in the launching intent, and lists them with a total count; each row can open a
 * map on that airport. Two chained AsyncTasks do the work: GetAirportsFromAssetTask parses all
 * records into Countrydata, and its onPostExecute starts GetResponseTask, which filters them into
 * countryAirportList in the background and then updates the views on the main thread. The two
 * tasks pass data only through these shared activity fields, so filtering must not start before
 * parsing has finished. The progress dialog shown in initViews stays up across both tasks.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.countryairportwithmapdata;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.MapsActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryAirportsActivity extends AppCompatActivity {

    /**
     * Every parsed airport of every country; filled by the first task and read by FinalData in the
     * second.
     */
    private ArrayList<CountryDataModel> Countrydata;
    /**
     * Airports of CountryName only. The adapter is given this same list, so it must be complete
     * before the adapter is built in GetResponseTask.onPostExecute.
     */
    private ArrayList<CountryAirportModel> countryAirportList;
    private RecyclerView rvAirports;
    private CountryAirportsAdapter countryAirportsAdapter;
    private TextView tvNoAirports,tvTotalAirport;
    /**
     * Compared with equals against each record's country field, so it must match the asset's
     * spelling and case exactly; if the extra is missing it stays null, nothing matches and the
     * empty message is shown.
     */
    private String CountryName;
    private ProgressDialog pd;
    private LinearLayout layTotalAirport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_airports);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The tasks may still be running; their later dismiss is then a no-op.
        pd.dismiss();
        super.onDestroy();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Created here, before any task runs, because FinalData only appends to it.
        countryAirportList = new ArrayList<>();
        rvAirports = findViewById(R.id.rvAirports);
        tvNoAirports = findViewById(R.id.tvNoAirports);
        tvTotalAirport = findViewById(R.id.tvTotalAirport);
        layTotalAirport = findViewById(R.id.layTotalAirport);

        Intent intent =getIntent();
        CountryName = intent.getStringExtra("CountryName");

        // Shown before the first task starts and dismissed at the end of GetResponseTask.
        pd = new ProgressDialog(CountryAirportsActivity.this);
        pd.setMessage("Fetching Airports...");
        pd.show();
        new GetAirportsFromAssetTask().execute();
    }

    /**
     * Reads the whole asset into one string: the buffer is sized from available(), filled by a
     * single read() and decoded as UTF-8. Returns null if opening or reading throws IOException.
     */
    public String getAllCountriesAirportsFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("airports.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Parses the asset off the main thread; it is started once, from initViews.
     */
    public class GetAirportsFromAssetTask extends AsyncTask<Void, Void, Void>{

        public GetAirportsFromAssetTask() {

        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Recreated on each run, so one parse never adds to the records of an earlier one.
                Countrydata = new ArrayList<CountryDataModel>();
                // The asset is a top-level JSON array with one object per airport.
                JSONArray jsonArray =new JSONArray(getAllCountriesAirportsFromAsset());

                for (int i = 0; i<jsonArray.length();i++){
                    CountryDataModel countryDataModel =new CountryDataModel();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // getString throws JSONException when a key is absent, which ends the loop;
                    // records added before that one stay in Countrydata. A JSON null is returned
                    // as the text "null", which is why several fields below are compared with
                    // "null".
                    String cCode = jsonObject1.getString("code");
                    String cLat = jsonObject1.getString("lat");
                    String cLon = jsonObject1.getString("lon");
                    String cName = jsonObject1.getString("name");
                    String cCity = jsonObject1.getString("city");
                    String cState = jsonObject1.getString("state");
                    String cCountry = jsonObject1.getString("country");
                    String cWoeid = jsonObject1.getString("woeid");
                    String cTz = jsonObject1.getString("tz");
                    String cPhone = jsonObject1.getString("phone");
                    String cType = jsonObject1.getString("type");
                    String cEmail = jsonObject1.getString("email");
                    String cUrl = jsonObject1.getString("url");
                    String cRunWayLength = jsonObject1.getString("runway_length");
                    String cElev = jsonObject1.getString("elev");
                    String cIcao = jsonObject1.getString("icao");
                    String cDirectFlights = jsonObject1.getString("direct_flights");
                    String cCarriers = jsonObject1.getString("carriers");

                    countryDataModel.setCode(cCode);
                    countryDataModel.setLat(cLat);
                    countryDataModel.setLon(cLon);
                    countryDataModel.setName(cName);
                    countryDataModel.setCity(cCity);
                    // Both an empty state and a JSON null end up as "".
                    if (cState.equals("")){
                        countryDataModel.setState("");
                    }else if (cState.equals("null")){
                        countryDataModel.setState("");
                    }else {
                        countryDataModel.setState(cState);
                    }
                    // A null country becomes "", so that record can only match an empty
                    // CountryName.
                    if (cCountry.equals("null")){
                        countryDataModel.setCountry("");
                    }else {
                        countryDataModel.setCountry(cCountry);
                    }
                    countryDataModel.setWoeid(cWoeid);
                    if (cTz.equals("")){
                        countryDataModel.setTz("");
                    }else {
                        countryDataModel.setTz(cTz);
                    }
                    if (cPhone.equals("")){
                        countryDataModel.setPhone("");
                    }else {
                        countryDataModel.setPhone(cPhone);
                    }
                    countryDataModel.setType(cType);
                    if (cEmail.equals("")){
                        countryDataModel.setEmail("");
                    }else {
                        countryDataModel.setEmail(cEmail);
                    }
                    if (cUrl.equals("")){
                        countryDataModel.setUrl("");
                    }else {
                        countryDataModel.setUrl(cUrl);
                    }
                    // A null runway length is stored as "" rather than the text "null".
                    if (cRunWayLength.equals("null")){
                        countryDataModel.setRunway_length("");
                    }else {
                        countryDataModel.setRunway_length(cRunWayLength);
                    }
                    if (cElev.equals(null)){
                        countryDataModel.setElev("");
                    }else {
                        countryDataModel.setElev(cElev);
                    }
                    if (cIcao.equals("")){
                        countryDataModel.setIcao("");
                    }else {
                        countryDataModel.setIcao(cIcao);
                    }
                    countryDataModel.setDirect_flights(cDirectFlights);
                    countryDataModel.setCarriers(cCarriers);

                    Countrydata.add(countryDataModel);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Started from onPostExecute, on the main thread, after doInBackground has returned,
            // which guarantees that Countrydata is fully built.
            new GetResponseTask().execute();
        }
    }


    /**
     * Copies the display fields of each record whose country equals CountryName into a
     * CountryAirportModel, turning "null" or "" into "", and drops records that have no usable
     * airport name. Runs inside GetResponseTask.doInBackground.
     */
    private void FinalData() {

        for (int i=0;i<Countrydata.size();i++){
            if (Countrydata.get(i).getCountry().equals(CountryName)){
                String c_City = Countrydata.get(i).getCity();
                String c_AirportName = Countrydata.get(i).getName();
                String c_Code = Countrydata.get(i).getCode();
                String c_Icao = Countrydata.get(i).getIcao();
                String c_Lat = Countrydata.get(i).getLat();
                String c_Lon = Countrydata.get(i).getLon();
                CountryAirportModel countryAirportModel = new CountryAirportModel();
                if (c_City.equals("null")||c_City.equals("")){
                    countryAirportModel.setCity("");
                }else {
                    countryAirportModel.setCity(c_City);
                }
                if (c_AirportName.equals("null")||c_AirportName.equals("")){
                    countryAirportModel.setAirportname("");
                }else {
                    countryAirportModel.setAirportname(c_AirportName);
                }
                if (c_Code.equals("null")||c_Code.equals("")) {
                    countryAirportModel.setCode("");
                }else {
                    countryAirportModel.setCode(c_Code);
                }
                if (c_Icao.equals("")){
                    countryAirportModel.setIcao("");
                }else {
                    countryAirportModel.setIcao(c_Icao);
                }
                // Coordinates are copied unchanged as strings; they are passed on later to the map
                // screen.
                countryAirportModel.setLat(c_Lat);
                countryAirportModel.setLon(c_Lon);
                // Example: a matching record with name "null" gets its fields set but is never
                // added, so it neither shows up nor counts in the total.
                if (!c_AirportName.equals("null")&&!c_AirportName.equals("")) {
                    countryAirportList.add(countryAirportModel);
                }
            }

        }
    }

    /**
     * Runs the filtering off the main thread, then picks the empty view or the list view once the
     * result is known.
     */
    public class GetResponseTask extends AsyncTask<Void, Void,Void>{
        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... params) {
            FinalData();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            // With no matches only the message is shown; layTotalAirport is not touched, so it
            // keeps the visibility it has in the layout.
            if (countryAirportList.size()==0){
                tvNoAirports.setVisibility(View.VISIBLE);
                rvAirports.setVisibility(View.GONE);
            }else {
                tvNoAirports.setVisibility(View.GONE);
                rvAirports.setVisibility(View.VISIBLE);
                // The adapter is built only when there is at least one airport, and it shares
                // countryAirportList instead of copying it.
                countryAirportsAdapter =new CountryAirportsAdapter(CountryAirportsActivity.this, countryAirportList);
                rvAirports.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL,false));
                rvAirports.setAdapter(countryAirportsAdapter);

                layTotalAirport.setVisibility(View.VISIBLE);
                // Produces text such as "Total Airports : 12".
                tvTotalAirport.setText(String.valueOf("Total Airports : "+countryAirportList.size()));
            }
            // The dialog shown in initViews is dismissed here on both paths, after the list has
            // been filled, unless onDestroy already closed it.
            pd.dismiss();
        }
    }

    /**
     * Each row shows "city name" on one line and "code/icao" on the next, and a tap on its map
     * area opens MapsActivity for that airport.
     */
    public class CountryAirportsAdapter extends RecyclerView.Adapter<CountryAirportsAdapter.AirportDataHolder> {

        private ArrayList<CountryAirportModel> airports;
        Activity context;

        CountryAirportsAdapter(Activity context, ArrayList<CountryAirportModel> airports) {
            this.context = context;
            this.airports = airports;
        }

        @Override
        public AirportDataHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            return new AirportDataHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_airport_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(AirportDataHolder holder, final int position) {
            String cCity = airports.get(position).getCity();
            String cAirportName =airports.get(position).getAirportname();

            // When the city was turned into "", the text starts with a single space before the
            // airport name.
            holder.text1.setText(cCity+" "+cAirportName);

            String cCode =airports.get(position).getCode();
            String cIcao =airports.get(position).getIcao();

            // An airport with code "ABC" and an empty ICAO shows as "ABC/".
            holder.text2.setText(cCode+"/"+cIcao);


            // The listener captures the position the row was bound at and reads that position's
            // airport when tapped.
            holder.layShowOnMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // lat and lon go on as the asset's strings, together with the integer extra
                    // latlondata set to 1 and the airport name.
                    Intent intent = new Intent(context, MapsActivity.class);
                    intent.putExtra("lat",airports.get(position).getLat());
                    intent.putExtra("lon",airports.get(position).getLon() );
                    intent.putExtra("latlondata",1);
                    intent.putExtra("airportname",airports.get(position).getAirportname());
                    context.startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            // Logs the item count at error level on every call the RecyclerView makes.
            Log.e("length------------>>>",String.valueOf(airports.size()));
            return airports.size();
        }

        /**
         * Caches the two text views and the tappable map area so they are looked up once per
         * inflated row.
         */
        class AirportDataHolder extends RecyclerView.ViewHolder {
            TextView text1,text2;
            LinearLayout layShowOnMap;

            AirportDataHolder(View itemView) {
                super(itemView);
                layShowOnMap =itemView.findViewById(R.id.layShowOnMap);
                text1 = itemView.findViewById(R.id.text1);
                text2 = itemView.findViewById(R.id.text2);
            }
        }
    }


}
