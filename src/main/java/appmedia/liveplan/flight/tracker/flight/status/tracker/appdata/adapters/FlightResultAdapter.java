/*
 * Feeds a RecyclerView from a list of typed items: section headers, airport rows with weather and
 * map buttons, live-flight rows that expand into a details panel, and schedule rows that open a
 * schedule screen. The item type picks the holder in getItemViewType and onCreateViewHolder, and
 * onBindViewHolder posts each bind to a Handler. Tapping a live row sets expandedPosition and
 * calls ionJson. When the fetch returns, getResponse stores the parsed values in adapter fields
 * and sets detailsParsed. The refresh that follows rebinds the expanded row, which copies those
 * fields into its panel. The detail fields are shared by all rows, so they hold values from the
 * most recent fetch.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.MainApplication;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.MapsActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.ScheduleFlightActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.SearchFlightsActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.WeatherDetailsActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.models.EffectModelClass;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.utils.Constant;

import com.bumptech.glide.Glide;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rewritten with that row's id on every bind of a live row, so after a pass it holds the id of
     * the last live row bound. Being static, it is one value shared by every instance of this
     * adapter.
     */
    public static String mapurl;
    private Activity context;
    private ArrayList<EffectModelClass> effectModelClassArrayList;
    /**
     * Set to the holder of the most recently bound live row. getResponse changes visibility on
     * this holder, which need not be the holder of the row that was tapped.
     */
    private LiveFlightsViewHolder liveViewHolder;
    /**
     * Filled by getResponse, and number1 to number3 by a row tap, then read both by the expanded
     * panel and by the share text. aircraft_text also acts as a gate: it is nulled on every tap
     * and on a parse failure, and the panel shows only while it is non-null.
     */
    private String FlightId,   url, aircraft_text, airline_name, number1, number2, number3, logo1, logo2;
    String status_text, identification_callsign;
    /**
     * Created anew by each ionJson call. It is closed when the fetch fails, when the parse fails,
     * or when the expanded row writes its fields.
     */
    private ProgressDialog pd;
    /**
     * The time values stay as the raw strings from the response, either epoch seconds or the text
     * null. They are formatted only when shown or shared.
     */
    private String src, scheduled_departure, scheduled_arrival, real_departure, real_arrival, estimated_departure, estimated_arrival, other_departure, other_arrival;
    /**
     * -1 means no row is expanded. Otherwise it is the adapter position of the one live row whose
     * panel may show, so at most one row is expanded at a time.
     */
    private int expandedPosition = -1;
    private int newposition;
    private boolean detailsParsed = false;
    /**
     * The list is kept by reference, so changes the caller makes to it appear after a notify call.
     */
    public FlightResultAdapter(Activity context, ArrayList<EffectModelClass> effectModelClassArrayList) {
        this.context = context;
        this.effectModelClassArrayList = effectModelClassArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 1 is a header, 2 an airport, 3 a live flight and 4
        // a schedule row. Any other view type throws.
        if (viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header_l_flights, parent, false));
        } else if (viewType == 2) {
            return new AirportItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_airports_l_flights, parent, false));
        } else if (viewType == 3) {
            return new LiveFlightsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_live_l_flights, parent, false));
        } else if (viewType == 4) {
            return new FlightsScheduleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_l_flights, parent, false));
        } else {
            throw new RuntimeException("No match for " + viewType + ".");
        }
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final int position1 = position;
        // The bind runs later through a Handler on the current thread's looper, not at once. The
        // position is copied into a final local, so the Runnable and every click listener use the
        // position of this bind.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The item type decides how the holder is cast. An item whose type is none of 1 to
                // 4 gets an airport holder from getItemViewType but matches no branch here, so its
                // row keeps its inflated or recycled content.
                if (effectModelClassArrayList.get(position1).getType() == 1) {
                    ((HeaderViewHolder) viewHolder).tvHeader.setText(effectModelClassArrayList.get(position1).getName());
                    // For a Live Flights header at position 2 or 3, newposition is set to one
                    // less, and the increment at the end of the Runnable brings it back to the
                    // header's position: at position 3 it goes to 2, then to 3.
                    if (effectModelClassArrayList.get(position1).getName().equals("Live Flights")) {
                        if (position1 == 2) {
                            newposition = position1 - 1;
                        } else if (position1 == 3) {
                            newposition = position1 - 1;
                        }
                    }
                } else if (effectModelClassArrayList.get(position1).getType() == 2) {
                    ((AirportItemViewHolder) viewHolder).tvCheckWeather.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WeatherDetailsActivity.class);
                            // Position 1 reads the first entry of SearchFlightsActivity.commonList
                            // and position 2 the second. An airport row at any other position
                            // starts the weather screen with no extras.
                            if (position1 == 1) {
                                intent.putExtra("latitude", SearchFlightsActivity.commonList.get(0).getLat());
                                intent.putExtra("longitude", SearchFlightsActivity.commonList.get(0).getLon());
                                intent.putExtra("airportname", effectModelClassArrayList.get(position1).getName());

                            } else if (position1 == 2) {
                                intent.putExtra("latitude", SearchFlightsActivity.commonList.get(1).getLat());
                                intent.putExtra("longitude", SearchFlightsActivity.commonList.get(1).getLon());
                                intent.putExtra("airportname", effectModelClassArrayList.get(position1).getName());
                            }
                            context.startActivity(intent);
                        }
                    });
                    ((AirportItemViewHolder) viewHolder).tvShowOnMap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, MapsActivity.class);
                            // Uses the same position rule as the weather button. latlondata 1 is
                            // added in every case, even where no coordinates are added.
                            if (position1 == 1) {
                                intent.putExtra("lat", SearchFlightsActivity.commonList.get(0).getLat());
                                intent.putExtra("lon", SearchFlightsActivity.commonList.get(0).getLon());
                                intent.putExtra("airportname", effectModelClassArrayList.get(position1).getName());
                            } else if (position1 == 2) {
                                intent.putExtra("lat", SearchFlightsActivity.commonList.get(1).getLat());
                                intent.putExtra("lon", SearchFlightsActivity.commonList.get(1).getLon());
                                intent.putExtra("airportname", effectModelClassArrayList.get(position1).getName());
                            }
                            intent.putExtra("latlondata", 1);
                            context.startActivity(intent);
                        }
                    });
                    ((AirportItemViewHolder) viewHolder).tvAirportName.setText(effectModelClassArrayList.get(position1).getName());
                    ((AirportItemViewHolder) viewHolder).tvLatitude.setText(effectModelClassArrayList.get(position1).getLat());
                    ((AirportItemViewHolder) viewHolder).tvLongitude.setText(effectModelClassArrayList.get(position1).getLon());
                } else if (effectModelClassArrayList.get(position1).getType() == 3) {
                    liveViewHolder = (LiveFlightsViewHolder) viewHolder;
                    liveViewHolder.txtTool.setText(effectModelClassArrayList.get(position1).getName());
                    liveViewHolder.text2.setText(effectModelClassArrayList.get(position1).getRoute());
                    // The logo is split at ':' into a source tag and a file name. For example,
                    // 's3:name.png' gives logo1 's3' and logo2 'name.png' and loads the remote
                    // image. A value whose first part is not s3 falls to the built-in drawable.
                    String[] strArray = effectModelClassArrayList.get(position1).getLogo().split(":");
                    if (strArray.length > 1) {
                        logo1 = strArray[0];
                        logo2 = strArray[1];
                    } else {
                        logo1 = strArray[0];
                    }
                    if (logo1.equals("s3")) {
                        // The remote image address is a fixed logo path followed by logo2.
                        Glide.with(context).load("https://s3.eu-central-1.amazonaws.com/images.flightradar24.com/assets/airlines/logotypes/" + logo2 + "?_=1532005636").into(liveViewHolder.imgToolIcon);
                    } else {
                        Glide.with(context).load(R.drawable.live_flight).into(liveViewHolder.imgToolIcon);
                    }
                    liveViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing aircraft_text first keeps the panel hidden on any rebind
                            // that happens before the new details are parsed.
                            aircraft_text = null;
                            // Tapping the expanded row collapses it and refreshes the list.
                            // Tapping any other live row moves the expansion there and starts a
                            // new fetch.
                            if (expandedPosition == position1) {
                                expandedPosition = -1;
                                notifyDataSetChanged();

                            } else {
                                String id = effectModelClassArrayList.get(position1).getId();
                                url = Constant.LIVE_URL + "?flight=" + id + "&notrail=true&device=android";
                                expandedPosition = position1;
                                // The row name is split at '/' into up to three parts. 'A/B/C'
                                // sets number1 to A, number2 to B and number3 to C, and number3 is
                                // shown as the equipment. With fewer parts, the remaining fields
                                // keep the values from an earlier tap.
                                String[] strArray = effectModelClassArrayList.get(position1).getName().split("/");
                                if (strArray.length == 3) {
                                    number1 = strArray[0];
                                    number2 = strArray[1];
                                    number3 = strArray[2];
                                } else if (strArray.length == 2) {
                                    number1 = strArray[0];
                                    number2 = strArray[1];

                                } else if (strArray.length == 1) {
                                    number1 = strArray[0];

                                }
                                // expandedPosition is set before the fetch starts, so the refresh
                                // after the fetch opens the panel for this position.
                                ionJson(url);
                            }
                        }
                    });
                    // Both conditions are needed. expandedPosition alone would show the panel
                    // while the fetch is pending or after the parse has failed.
                    if (expandedPosition == position1 && aircraft_text != null) {
                        liveViewHolder.detail.setVisibility(View.VISIBLE);
                        // The detailsParsed flag is set only after getResponse parses the whole response.
                        // It is cleared once the fields are written, so later rebinds of the
                        // expanded row show the panel without writing the fields again or
                        // dismissing the progress dialog a second time.
                        if (detailsParsed == true) {
                            liveViewHolder.text_aircraft.setText("" + aircraft_text);
                            liveViewHolder.text_status.setText("" + status_text);
                            liveViewHolder.text_airlines.setText("" + airline_name);
                            liveViewHolder.text_callsign.setText("" + identification_callsign);
                            liveViewHolder.text_equipment.setText("" + number3);
                            // A JSON null comes back from getString as the text null. It is
                            // replaced with N/A in the field itself, so later formatting,
                            // including in the share text, returns N/A unchanged because it does
                            // not parse as a number.
                            if (real_departure.equals("null")) {
                                real_departure = "N/A";
                                liveViewHolder.text_actu_dep.setText("" + real_departure);
                            } else {
                                liveViewHolder.text_actu_dep.setText(TimeConvetor(real_departure));
                            }
                            if (scheduled_arrival.equals("null")) {
                                scheduled_arrival = "N/A";
                                liveViewHolder.text_sched_arrive.setText("" + scheduled_arrival);

                            } else {
                                liveViewHolder.text_sched_arrive.setText("" + TimeConvetor(scheduled_arrival));
                            }
                            if (scheduled_departure.equals("null")) {
                                scheduled_departure = "N/A";
                                liveViewHolder.text_sche_dep.setText("" + scheduled_departure);

                            } else {
                                liveViewHolder.text_sche_dep.setText(TimeConvetor("" + scheduled_departure));
                            }
                            // src is the last large image taken from the response.
                            Glide.with(context).load(src).into(liveViewHolder.plan_image);
                            detailsParsed = false;
                            pd.dismiss();
                        }
                    } else {
                        // Hides the panel on every live row except the expanded one, and on the
                        // expanded row while no details are held. This also resets a recycled
                        // holder that showed a panel before.
                        liveViewHolder.detail.setVisibility(View.GONE);
                    }
                    mapurl = "https://data-live.flightradar24.com/clickhandler?flight=" + effectModelClassArrayList.get(position1).getId() + "&device=android";
                    liveViewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The share text is built from the shared detail fields when the
                            // button is clicked, so it carries the most recently fetched flight's
                            // values, whichever row's share button is pressed. Each time value
                            // goes through TimeConvetor.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(Intent.EXTRA_TEXT, "Hey please check this awesome Live Plane application " + "\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n" + "Flight Id:-" + FlightId + "\n" + "Scheduled Departure Time:-" + TimeConvetor(scheduled_departure) + "\n" + "Actual Departure Time:-" + TimeConvetor(real_departure) + "\n" + "Scheduled Arrival Time:-" + TimeConvetor(scheduled_arrival) + "\n" + "Flight Status:-" + status_text + "\n" + "Airline Name:-" + airline_name + "\n" + "CallSign:-" + identification_callsign + "\n" + "Equipment:-" + number3 + "\n" + "Aircraft:-" + aircraft_text);
                            intent.setType("text/plain");
                            context.startActivity(Intent.createChooser(intent, "Share with"));
                        }
                    });

                    liveViewHolder.tvShowOnMap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the airport row, this adds both airports from commonList as
                            // source and destination, along with latlondata 2 and the row
                            // position.
                            Intent intent = new Intent(context, MapsActivity.class);
                            intent.putExtra("latlondata", 2);
                            intent.putExtra("position", position1);
                            intent.putExtra("sourc_lat", SearchFlightsActivity.commonList.get(0).getLat());
                            intent.putExtra("sourc_lon", SearchFlightsActivity.commonList.get(0).getLon());
                            intent.putExtra("des_lat", SearchFlightsActivity.commonList.get(1).getLat());
                            intent.putExtra("des_lon", SearchFlightsActivity.commonList.get(1).getLon());
                            context.startActivity(intent);
                        }
                    });

                } else if (effectModelClassArrayList.get(position1).getType() == 4) {

                    ((FlightsScheduleViewHolder) viewHolder).text.setText("  " + effectModelClassArrayList.get(position1).getName());
                    ((FlightsScheduleViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The schedule row's name is used both as the search query and as the
                            // flightId extra. It is added to the URL unchanged.
                            String destination = effectModelClassArrayList.get(position1).getName();
                            url = Constant.FLIGHT_LIST_URL + "?query=" + destination + "&fetchBy=flight&page=0&limit=100&timestamp=0&device=android";
                            Intent intent = new Intent(context, ScheduleFlightActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("flightId", effectModelClassArrayList.get(position1).getName());
                            context.startActivity(intent);
                        }
                    });
                }
                newposition++;
            }
        });

    }

    /**
     * This shows a progress dialog and fetches the flight details as text. On success it parses
     * them and refreshes the whole list, so the expanded row rebinds with the new values. On
     * failure it closes the dialog and shows a toast with the error.
     */
    private void ionJson(String http_url) {
        // A new dialog replaces the field on each call, so only the dialog from the latest call
        // can be dismissed through pd.
        pd = new ProgressDialog(context);
        pd.setMessage("Loading Details...");
        pd.show();
        Ion.with(context).load(http_url).asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                if (e == null) {
                    // getResponse runs before the refresh, so the rebind of the expanded row finds
                    // detailsParsed and the new values already set.
                    getResponse(result);
                    notifyDataSetChanged();
                } else {
                    pd.dismiss();
                    Toast.makeText(context, "result==>>>>>>>>>>" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Any missing key throws a JSONException and stops the parse at that point. Fields set before
     * that point keep their new values, and detailsParsed is not set, so the panel stays closed; the
     * dialog is closed and the error shown as a toast.
     */
    private void getResponse(String date_response) {
        try {
            // The time, status, airline, identification and aircraft objects must all be present,
            // because each getJSONObject call throws when its key is missing.
            JSONObject jsonObject = new JSONObject(date_response);
            JSONObject time = jsonObject.getJSONObject("time");
            JSONObject status = jsonObject.getJSONObject("status");
            JSONObject airline = jsonObject.getJSONObject("airline");
            JSONObject identification = jsonObject.getJSONObject("identification");
            JSONObject aircraft = jsonObject.getJSONObject("aircraft");
            JSONObject fligt_no = identification.getJSONObject("number");
            FlightId = fligt_no.getString("default");
            JSONObject model = aircraft.getJSONObject("model");
            aircraft_text = model.getString("text");
            status_text = status.getString("text");
            airline_name = airline.getString("name");
            identification_callsign = identification.getString("callsign");
            JSONObject images = aircraft.getJSONObject("images");
            JSONArray large = images.getJSONArray("large");
            // Only the src of the last entry survives the loop. An empty array leaves src at its
            // previous value.
            for (int i = 0; i < large.length(); i++) {
                JSONObject jsonObject2 = large.getJSONObject(i);
                src = jsonObject2.getString("src");
            }
            JSONObject scheduled = time.getJSONObject("scheduled");
            scheduled_departure = scheduled.getString("departure");
            scheduled_arrival = scheduled.getString("arrival");
            JSONObject real = time.getJSONObject("real");
            real_departure = real.getString("departure");
            real_arrival = real.getString("arrival");
            JSONObject estimated = time.getJSONObject("estimated");
            estimated_departure = estimated.getString("departure");
            estimated_arrival = estimated.getString("arrival");
            JSONObject other = time.getJSONObject("estimated");
            other_departure = other.getString("departure");
            other_arrival = other.getString("arrival");
            // Visibility is set on liveViewHolder, the holder last bound for a live row.
            liveViewHolder.text_sche_dep.setVisibility(View.VISIBLE);
            liveViewHolder.text_actu_dep.setVisibility(View.VISIBLE);
            liveViewHolder.text_sched_arrive.setVisibility(View.VISIBLE);
            liveViewHolder.text_status.setVisibility(View.VISIBLE);
            liveViewHolder.text_airlines.setVisibility(View.VISIBLE);
            liveViewHolder.text_callsign.setVisibility(View.VISIBLE);
            liveViewHolder.text_equipment.setVisibility(View.VISIBLE);
            liveViewHolder.text_aircraft.setVisibility(View.VISIBLE);
            // Set last, so it becomes true only when every lookup above succeeded.
            detailsParsed = true;
        } catch (JSONException e) {
            e.printStackTrace();
            // Nulling aircraft_text keeps the expanded row's panel hidden on the next bind, even
            // though expandedPosition still points at it.
            aircraft_text = null;
            pd.dismiss();
            Toast.makeText(context, "result==>>>>>>>>>>" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the title text of a type 1 item.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tvHeader);
        }
    }

    /**
     * Holds the name, the coordinate views and the two buttons of an airport row.
     */
    class AirportItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imgToolIcon;
        TextView tvAirportName, tvLatitude, tvLongitude, tvShowOnMap, tvCheckWeather;

        AirportItemViewHolder(View itemView) {
            super(itemView);
            imgToolIcon = itemView.findViewById(R.id.image);
            tvShowOnMap = itemView.findViewById(R.id.tvShowOnMap);
            tvCheckWeather = itemView.findViewById(R.id.tvCheckWeather);
            tvAirportName = itemView.findViewById(R.id.tvAirportByName);
            tvLatitude = itemView.findViewById(R.id.tvLatitude);
            tvLongitude = itemView.findViewById(R.id.tvLongitude);
        }
    }

    /**
     * Holds the summary views and the details panel of a live-flight row. detail is the container
     * that onBindViewHolder shows or hides.
     */
    class LiveFlightsViewHolder extends RecyclerView.ViewHolder {
        ImageView imgToolIcon;
        TextView txtTool,tvShare, text2, text_sche_dep, text_actu_dep, text_sched_arrive, text_status, text_airlines, text_callsign, text_equipment, text_aircraft, tvShowOnMap;
        CircleImageView plan_image;
        LinearLayout detail;
        LiveFlightsViewHolder(View itemView) {
            super(itemView);
            imgToolIcon = itemView.findViewById(R.id.image);
            tvShare = itemView.findViewById(R.id.tvShare);
            txtTool = itemView.findViewById(R.id.text);
            tvShowOnMap = itemView.findViewById(R.id.tvShowOnMap);
            detail = itemView.findViewById(R.id.detail);
            text2 = itemView.findViewById(R.id.text2);
            plan_image = itemView.findViewById(R.id.plan_image);
            text_sche_dep = itemView.findViewById(R.id.text_sche_dep);
            text_actu_dep = itemView.findViewById(R.id.text_actu_dep);
            text_sched_arrive = itemView.findViewById(R.id.text_sched_arrive);
            text_status = itemView.findViewById(R.id.text_status);
            text_airlines = itemView.findViewById(R.id.text_airlines);
            text_callsign = itemView.findViewById(R.id.text_callsign);
            text_equipment = itemView.findViewById(R.id.text_equipment);
            text_aircraft = itemView.findViewById(R.id.text_aircraft);
        }
    }

    /**
     * Holds the single name text of a schedule row.
     */
    class FlightsScheduleViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        FlightsScheduleViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1, 3 and 4 map to themselves. Type 2 and every other value map to 2, so
        // onCreateViewHolder never gets a view type outside 1 to 4 from here.
        if (effectModelClassArrayList.get(position).getType() == 1) {
            return 1;
        } else if (effectModelClassArrayList.get(position).getType() == 3) {
            return 3;
        } else if (effectModelClassArrayList.get(position).getType() == 4) {
            return 4;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return effectModelClassArrayList.size();
    }

    // Formats a time given in epoch seconds; uses the 12-hour clock when that setting is chosen
    private String TimeConvetor(String time) {
        Date date;
        try {
            // The input is epoch seconds, multiplied by 1000 to get the milliseconds Date expects:
            // a value of 90 gives 90000 ms. A string that is not a whole number, such as null or
            // N/A, is returned unchanged.
            date = new Date(Long.parseLong(time) * 1000);
        } catch (NumberFormatException e) {
            return time;
        }
        SimpleDateFormat sdf_date = new SimpleDateFormat("HH:mm:ss aa");
        String time24 = sdf_date.format(date);
        // Any setting other than 12 returns the HH result. Otherwise the same date is formatted
        // again with the hh pattern.
        if (MainApplication.getTimeStamp() != 12) {
            return time24;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss aa");
        return simpleDateFormat.format(date);
    }
}
