/*
 * Shows the schedule of one flight number. The launching intent supplies a URL and a flight id,
 * Ion fetches the URL as text, and the JSON reply becomes two parallel lists: flight rows and
 * aircraft image sources. A progress dialog covers the time from the request until the list is
 * built or the request fails. The inner adapter binds row i from both lists at the same index, so
 * the image list is padded to at least the flight count before the adapter is built. The helper
 * methods turn epoch-second times into "Month dd" and clock strings, and a value read from
 * MainApplication chooses 12-hour output.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.MainApplication;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.models.NewScheduleDataProvider;

import com.bumptech.glide.Glide;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleFlightActivity extends AppCompatActivity {

    TextView flightname;
    private ProgressDialog pd1;
    private RecyclerView rvScheduledFlight;
    ScheduleFlightsAdapter scheduleFlightsAdapter;
    String url;
    private String flightId;
    /**
     * One row per element of the response's data array. getScheduleResponse recreates this list,
     * and the adapter reads it.
     */
    private ArrayList<NewScheduleDataProvider> flightList;
    /**
     * Image sources matched to flightList by position only; padded in getScheduleResponse when
     * shorter than flightList.
     */
    private ArrayList<NewScheduleDataProvider> imageList;

    /**
     * Scratch holder for image entries. It gets a new object before each use, so entries already
     * in imageList are not changed by later iterations.
     */
    private NewScheduleDataProvider nsdp1 = new NewScheduleDataProvider();
    /**
     * Flight count minus image count after parsing; used only as the number of default images to
     * append.
     */
    private int different;
    /**
     * Result of the last 12-hour conversion. It is reset to null before each parse, so a parse
     * failure makes TimeConvetorToHHMM return null.
     */
    private String output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_flight);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The request may still be running; its later dismiss is then a no-op.
        pd1.dismiss();
        super.onDestroy();
    }


    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        flightname= findViewById(R.id.flightname);
        // Both extras come from the launching intent; a missing extra gives null, and a null id
        // then shows as "FLIGHT null".
        url = getIntent().getStringExtra("url");
        flightId = getIntent().getStringExtra("flightId");
        flightname.setText("FLIGHT "+flightId);

        rvScheduledFlight=findViewById(R.id.rvScheduledFlight);
        pd1 = new ProgressDialog(this);
        pd1.setMessage("Loading Flights...");
        // The dialog is shown before the request and dismissed at the end of getScheduleResponse,
        // or with the toast on a network error.
        pd1.show();
        ScheduleJson(url);

    }




    /**
     * Loads the URL asynchronously. On completion it hands the body text to getScheduleResponse,
     * or it dismisses the dialog and shows the error message as a toast.
     */
    private void ScheduleJson(String url) {

        Ion.with(getApplicationContext())
                .load(url)

                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // A null exception only means a body arrived; its shape is checked inside
                        // getScheduleResponse's try block.
                        if (e == null){
                            getScheduleResponse(result);
                        }else{
                            pd1.dismiss();
                            Toast.makeText(getApplicationContext(), "result==>>>>>>>>>>" + e.getMessage() , Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * Parses result.response.data into flight rows and result.response.aircraftImages into image
     * sources, then installs a new adapter and dismisses the dialog. A missing key or a
     * non-numeric time throws into the catch, which keeps the rows added so far. The padding and
     * adapter steps still run after the catch, so a failed parse shows a partial or empty list
     * rather than leaving the dialog up.
     */
    public void getScheduleResponse(String res) {

        // New lists on each call, so a repeated response replaces the previous rows instead of
        // appending to them.
        flightList = new ArrayList();
        imageList = new ArrayList();
        try {
            JSONObject jObj = new JSONObject(res);
            JSONObject jObjResult = jObj.getJSONObject("result");
            JSONObject request = jObjResult.getJSONObject("request");
            JSONObject response = jObjResult.getJSONObject("response");
            JSONArray data = response.getJSONArray("data");


            JSONArray aircraftImages = response.getJSONArray("aircraftImages");

            for (int i = 0; i < data.length(); i++) {
                NewScheduleDataProvider nsdp = new NewScheduleDataProvider();
                JSONObject flight_detail = data.getJSONObject(i);
                String callsign = flight_detail.getJSONObject("identification").getString("callsign");
                // JSON nulls reach these checks as the text "null" returned by getString, so each
                // field compares against that string and substitutes "N/A".
                if (callsign.equals("null")) {
                    nsdp.setCallsign("N/A");
                }else {
                    nsdp.setCallsign(callsign);
                }

                String status = flight_detail.getJSONObject("status").getString("text");
                // Unlike the other fields, a missing status becomes an empty string, not "N/A".
                if (status.equals("null")) {
                    nsdp.setStatus_text("");
                }else {
                    nsdp.setStatus_text(status);
                }



                JSONObject aircraft = flight_detail.getJSONObject("aircraft");
                JSONObject model=aircraft.getJSONObject("model");
                String code = model.getString("code");
                String text_model = model.getString("text");
                String ad_reg = aircraft.getString("registration");

                if (code.equals("null")) {
                    nsdp.setModel_code("N/A");
                }else {
                    nsdp.setModel_code(code);
                }

                if (text_model.equals("null")) {
                    nsdp.setModel_text("N/A");
                }else {
                    nsdp.setModel_text(text_model);
                }

                // The exact text "N/A" matters: onBindViewHolder compares the registration with it
                // to decide whether to show the registration in brackets.
                if (ad_reg.equals("null")) {
                    nsdp.setAircraft_registration("N/A");
                }else {
                    nsdp.setAircraft_registration(ad_reg);
                }



                JSONObject airline = flight_detail.getJSONObject("airline");
                String airline_name = airline.getString("name");
                if (airline_name.equals("null")) {
                    nsdp.setAirline_name("N/A");
                }else {
                    nsdp.setAirline_name(airline_name);
                }





               JSONObject airport = flight_detail.getJSONObject("airport");

               JSONObject origin = airport.getJSONObject("origin");
               JSONObject origin_code = origin.getJSONObject("code");
               // Origin and destination are each read as code.iata plus position.region.city; any
               // missing object on that path throws and drops this flight and all later ones.
               String origin_iata = origin_code.getString("iata");
               if (origin_iata.equals("null")) {
                   nsdp.setOrigin_iata("N/A");
               }else {
                   nsdp.setOrigin_iata(origin_iata);
               }




                JSONObject origin_position = origin.getJSONObject("position");
                JSONObject origin_region=origin_position.getJSONObject("region");
                String origin_city = origin_region.getString("city");
                if (origin_city.equals("null")) {
                    nsdp.setOrigin_city("N/A");
                }else {
                    nsdp.setOrigin_city(origin_city);
                }

               JSONObject destination = airport.getJSONObject("destination");
                JSONObject destination_code = destination.getJSONObject("code");
                String destination_iata = destination_code.getString("iata");
                if (destination_iata.equals("null")) {
                    nsdp.setDestination_iata("N/A");
                }else {
                    nsdp.setDestination_iata(destination_iata);
                }


                JSONObject destination_position = destination.getJSONObject("position");
                JSONObject destination_region=destination_position.getJSONObject("region");
                String destination_city = destination_region.getString("city");
                if (destination_city.equals("null")) {
                    nsdp.setDestination_city("N/A");
                }else {
                    nsdp.setDestination_city(destination_city);
                }




               JSONObject time = flight_detail.getJSONObject("time");
               JSONObject scheduled = time.getJSONObject("scheduled");
                String scheduled_departure = scheduled.getString("departure");
                String scheduled_arrival = scheduled.getString("arrival");
                // A known departure is stored twice: as "Month dd" for the row's date view and as
                // a clock string for the departure column. When it is "null", only the date field
                // is set to "N/A" and the clock setter is not called.
                if (scheduled_departure.equals("null")) {
                    nsdp.setScheduled_departure("N/A");
                }else {
                    nsdp.setScheduled_departure(TimeConvetor(scheduled_departure));
                    nsdp.setScheduled_departureHHmm(TimeConvetorToHHMM(scheduled_departure));
                }

                if (scheduled_arrival.equals("null")) {
                    nsdp.setScheduled_arrival("N/A");
                }else {
                    // Arrival is stored as a clock string only, with no date part.
                    nsdp.setScheduled_arrival(TimeConvetorToHHMM(scheduled_arrival));
                }


                JSONObject real = time.getJSONObject("real");
                String real_departure = real.getString("departure");
                String real_arrival = real.getString("arrival");
                // Real times follow the same pattern: "N/A" when absent, otherwise the clock form
                // from TimeConvetorToHHMM.
                if (real_departure.equals("null")) {
                    nsdp.setReal_departure("N/A");
                }else {
                    nsdp.setReal_departure(TimeConvetorToHHMM(real_departure));
                }

                if (real_arrival.equals("null")) {
                    nsdp.setReal_arrival("N/A");
                }else {
                    nsdp.setReal_arrival(TimeConvetorToHHMM(real_arrival));
                }



                JSONObject estimated = time.getJSONObject("real");
                String estimated_departure = estimated.getString("departure");
                String estimated_arrival = estimated.getString("arrival");
                if (estimated_departure.equals("null")) {
                    nsdp.setEstimated_departure("N/A");
                }else {
                    nsdp.setEstimated_departure(TimeConvetorToHHMM(estimated_departure));
                }

                if (estimated_arrival.equals("null")) {
                    nsdp.setEstimated_arrival("N/A");
                }else {
                    nsdp.setEstimated_arrival(TimeConvetorToHHMM(estimated_arrival));
                }


                // A flight is added only after all its fields parse; a throw anywhere above leaves
                // it out.
                flightList.add(nsdp);

            }


            // Image entries keep the order of aircraftImages and are matched to flights by index
            // alone.
            for (int j=0; j<aircraftImages.length(); j++){
                nsdp1 = new NewScheduleDataProvider();
                JSONObject aircraftImage = aircraftImages.getJSONObject(j);
                // Any entry whose JSON text contains "null" anywhere, for example a null field,
                // gets the default picture without its images object being read.
                if (aircraftImage.toString().contains("null")) {
                    nsdp1.setSrc("https://cdn.jetphotos.com/640/5/68414_1545395640.jpg?v=0");
                    imageList.add(nsdp1);
                }else {
                    JSONObject images = aircraftImage.getJSONObject("images");
                    // An empty large array adds no entry for this aircraft, so the image list
                    // comes out shorter and the padding below fills the gap at its end.
                    JSONArray images_large = images.getJSONArray("large");
                    // One entry per aircraft, from the source of its first large image.
                    if (images_large.length() > 0){
                        JSONObject image = images_large.getJSONObject(0);
                        String src = image.getString("src");
                        if (src.equals("null")) {
                            // A null src becomes an empty string, not the default picture.
                            nsdp1.setSrc("");
                        }else {
                            nsdp1.setSrc(src);
                        }
                        imageList.add(nsdp1);
                    }


                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: 5 flights and 3 images give 2, so two default entries are appended. Zero or a
        // negative value skips the padding, and images beyond the flight count are never shown
        // because the item count follows flightList.
        different = flightList.size() - imageList.size();

        // pad the image list with a default picture so every flight has one
        if (flightList.size() > imageList.size()) {
            for (int l=0; l<different; l++){
                nsdp1 = new NewScheduleDataProvider();
                nsdp1.setSrc("https://cdn.jetphotos.com/640/5/68414_1545395640.jpg?v=0");
                imageList.add(nsdp1);
            }

        }

        // A new adapter is created on every response, holding references to these two lists.
        scheduleFlightsAdapter=new ScheduleFlightsAdapter(this,flightList,imageList);
        rvScheduledFlight.setLayoutManager(new LinearLayoutManager(ScheduleFlightActivity.this));
        rvScheduledFlight.setAdapter(scheduleFlightsAdapter);
        // This call replaces the manager set two lines above; both give a vertical, non-reversed
        // list.
        rvScheduledFlight.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        // Reached on success and after a caught parse error alike, so the dialog closes in both
        // cases.
        pd1.dismiss();
    }


    /**
     * Binds flight i to row i and takes the picture from images at the same index. The item count
     * comes from flights only, so images must be at least as long, which the padding in
     * getScheduleResponse ensures.
     */
    public class ScheduleFlightsAdapter extends RecyclerView.Adapter<ScheduleFlightsAdapter.ScheduleViewHolder> {
        Activity context;
        ArrayList<NewScheduleDataProvider> flights;
        ArrayList<NewScheduleDataProvider> images;


        ScheduleFlightsAdapter(Activity context, ArrayList<NewScheduleDataProvider> flights, ArrayList<NewScheduleDataProvider> images){
            this.context=context;
            this.flights=flights;
            this.images=images;

        }

        @Override
        public ScheduleFlightsAdapter.ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return new ScheduleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scheduled_flights,parent,false));
        }

        @Override
        public void onBindViewHolder(ScheduleFlightsAdapter.ScheduleViewHolder holder, final int position) {

            holder.text1.setText(flights.get(position).getOrigin_iata());
            holder.text2.setText(flights.get(position).getDestination_iata());
            holder.time.setText(flights.get(position).getScheduled_departure());
            // Glide receives the stored source as it is, whether that is a real image, the default
            // picture or an empty string.
            Glide.with(context).load(images.get(position).getSrc()).into(holder.plan_image);


            // This column shows the clock form of the departure, while the time view above shows
            // its "Month dd" form.
            holder.text_sche_dep.setText(""+flights.get(position).getScheduled_departureHHmm());

            holder.text_sched_arrive.setText("" + flights.get(position).getScheduled_arrival());

            holder.text_status.setText(""+flights.get(position).getStatus_text());

            holder.text_airlines.setText(""+flights.get(position).getAirline_name());


            holder.text_callsign.setText(""+flights.get(position).getCallsign());

            // The registration is appended in brackets only when one is known, e.g. "B738
            // (N123AB)"; with "N/A" only the model code is shown.
            if (flights.get(position).getAircraft_registration().equals("N/A")) {
                holder.text_equipment.setText(""+flights.get(position).getModel_code());
            }else {
                holder.text_equipment.setText(flights.get(position).getModel_code() + " (" + flights.get(position).getAircraft_registration() + ")");
            }


            holder.text_aircraft.setText(""+flights.get(position).getModel_text());

        }

        @Override
        public int getItemCount() {
            // The row count follows flights alone; images play no part in it.
            return flights.size();
        }


        /**
         * Looks up each row view once per created holder, so binding does not repeat findViewById.
         */
        class ScheduleViewHolder extends RecyclerView.ViewHolder {
            TextView time,text1,text2,text_sche_dep,text_sched_arrive,text_status,text_airlines
                    ,text_callsign,text_equipment,text_aircraft;
            CircleImageView plan_image;
            RelativeLayout main;

            ScheduleViewHolder(View itemView) {
                super(itemView);

                time = itemView.findViewById(R.id.time);

                text1 = itemView.findViewById(R.id.text1);
                main = itemView.findViewById(R.id.main);
                text2 = itemView.findViewById(R.id.text2);

                plan_image=itemView.findViewById(R.id.plan_image);
                text_sche_dep = itemView.findViewById(R.id.text_sche_dep);
                text_sched_arrive = itemView.findViewById(R.id.text_sched_arrive);
                text_status = itemView.findViewById(R.id.text_status);
                text_airlines = itemView.findViewById(R.id.text_airlines);
                text_callsign = itemView.findViewById(R.id.text_callsign);
                text_equipment = itemView.findViewById(R.id.text_equipment);
                text_aircraft = itemView.findViewById(R.id.text_aircraft);

            }
        }


    }

    /**
     * Turns epoch seconds into the month name from MonthString plus the two-digit day, in the
     * device's default time zone, e.g. a time on 7 March gives "March 07". Long.parseLong throws
     * on non-numeric text, which the caller's try block catches.
     */
    public String TimeConvetor(String time){
        long ms = Long.parseLong(time)*1000;
        String yy = new SimpleDateFormat("dd").format(new Date(ms));
        String mm = new SimpleDateFormat("MM").format(new Date(ms));
        return MonthString(mm)+" "+yy ;
    }


    /**
     * Formats epoch seconds as "HH:mm:ss aa", a 24-hour clock followed by an AM/PM marker.
     */
    public String TimeConvetorToHHMM(String time){
        long ms = Long.parseLong(time)*1000;
        String hh = new SimpleDateFormat("HH:mm:ss aa").format(new Date(ms));

        // When the setting is 12, the 24-hour text is parsed back and reformatted with hh, e.g.
        // "15:04:09 PM" becomes "03:04:09 PM". Any other value returns the 24-hour text unchanged.
        if(MainApplication.getTimeStamp()==12) {

            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss aa");
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm:ss aa");
            output = null;
            try {
                output = outputFormat.format(inputFormat.parse(hh));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return output;
        } else {
            return hh;
        }
    }

    /**
     * Maps a two-digit month "01" to "12" to a display name.
     */
    public String MonthString(String month){
        switch (month){
            case "01":
                return "January";

            case "02":
                return "Feb";

            case "03":
                return "March";

            case "04":
                return "April";

            case "05":
                return "May";

            case "06":
                return "June";

            case "07":
                return "July";

            case "08":
                return "Aug";

            case "09":
                return "Sep";

            case "10":
                return "Octo";

            case "11":
                return "Nov";

            case "12":
                return "Dec";
        }
        // Any other input, including an unpadded "1", gives null.
        return null;

    }

}
