/*
 * Shows the weather for a place passed in by the launching Intent: current conditions at the top
 * and up to five daily forecast slots below. onCreate inflates the layout and calls bindViews,
 * which caches the views, reads latitude, longitude and airport name from the Intent extras, and
 * starts RequestWeather. RequestWeather's post-execute step runs getWeatherDetails on the main
 * thread. getWeatherDetails writes the date and airport name, then starts two independent
 * requests, one for current weather from OpenWeatherMapHelper and one for the forecast from a
 * WeatherWeekForecast.placeIdTask. Both requests answer through callbacks that write into the
 * shared view fields, and the forecast callback uses getDay to turn date strings into weekday
 * labels.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.utils.WeatherWeekForecast;

import com.kwabenaberko.openweathermaplib.implementation.OpenWeatherMapHelper;
import com.kwabenaberko.openweathermaplib.implementation.callbacks.CurrentWeatherCallback;
import com.kwabenaberko.openweathermaplib.models.currentweather.CurrentWeather;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeatherDetailsActivity extends AppCompatActivity{

    /**
     * Start at 0.0 and are overwritten in bindViews from the Intent extras before any weather
     * request is made.
     */
    double latitude = 0.0, longitude = 0.0;
    String airportname;
    TextView addressTextView, dateTextView, day1TextView, day2TextView, day3TextView, day4TextView, day5TextView;
    TextView tempDay1TextView, tempDay2TextView, tempDay3TextView, tempDay4TextView, tempDay5TextView, temperatureTextView,weatherTypeTextView;
    ImageView day1ImageView, day2ImageView, day3ImageView, day4ImageView, day5ImageView, weatherTypeImageView;
    /**
     * Holds the forecast task created in getWeatherDetails, whose results arrive in the
     * processFinish callback defined there.
     */
    WeatherWeekForecast.placeIdTask weekAsyncTask;
    ConstraintLayout weatherLayout;
    /**
     * Shown while loading; the forecast callback hides it and reveals weatherLayout.
     */
    LinearLayout layImageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_details);
        // All view lookups must finish before the weather request starts, because the callbacks
        // write straight into these fields.
        bindViews();
    }

    private void bindViews() {

        // The back button goes through onBackPressed, so it behaves exactly like the system back
        // key.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        addressTextView = findViewById(R.id.addressTextView);
        dateTextView = findViewById(R.id.dateTextView);
        day1TextView = findViewById(R.id.day1TextView);
        day2TextView = findViewById(R.id.day2TextView);
        day3TextView = findViewById(R.id.day3TextView);
        day4TextView = findViewById(R.id.day4TextView);
        day5TextView = findViewById(R.id.day5TextView);
        tempDay1TextView = findViewById(R.id.tempDay1TextView);
        tempDay2TextView = findViewById(R.id.tempDay2TextView);
        tempDay3TextView = findViewById(R.id.tempDay3TextView);
        tempDay4TextView = findViewById(R.id.tempDay4TextView);
        tempDay5TextView = findViewById(R.id.tempDay5TextView);
        day1ImageView = findViewById(R.id.day1ImageView);
        day2ImageView = findViewById(R.id.day2ImageView);
        day3ImageView = findViewById(R.id.day3ImageView);
        day4ImageView = findViewById(R.id.day4ImageView);
        day5ImageView = findViewById(R.id.day5ImageView);
        temperatureTextView = findViewById(R.id.temperatureTextView);
        weatherTypeTextView = findViewById(R.id.weatherTypeTextView);
        weatherLayout = findViewById(R.id.weatherLayout);
        layImageDialog = findViewById(R.id.layImageDialog);

        weatherTypeImageView = findViewById(R.id.weatherTypeImageView);

        // Weather is requested only when there is an Intent to read coordinates from.
        Intent intent = getIntent();
        if (intent != null) {
            // Both coordinate extras must be present and hold decimal strings; Double.parseDouble
            // throws on a missing (null) or malformed value, and that aborts bindViews and
            // onCreate.
            latitude = Double.parseDouble(intent.getStringExtra("latitude"));
            longitude = Double.parseDouble(intent.getStringExtra("longitude"));
            airportname = intent.getStringExtra("airportname");

            // The request is started only after the coordinates and name are stored, because
            // getWeatherDetails reads them from the fields.
            new RequestWeather().execute();
        }
    }

    /**
     * The background step does no work, so the task only delays getWeatherDetails to
     * onPostExecute, which AsyncTask runs on the main thread, where views may be touched.
     */
    class RequestWeather extends AsyncTask<Void,String,String>{
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public String doInBackground(Void... voids) {
            // The returned empty string is passed to onPostExecute as status and is not used
            // there.
            return "";
        }
        @Override
        public void onPostExecute(String status) {
            super.onPostExecute(status);
            try{
                // Any exception thrown while filling the date, the name or starting the requests
                // is printed and swallowed, so the screen stays as it is instead of crashing.
                getWeatherDetails();

            }catch(Exception ex){ex.printStackTrace();}
        }
    }


    /**
     * Fills the synchronous parts of the screen first and then fires two asynchronous requests;
     * their callbacks can arrive in either order and touch separate views, except that only the
     * forecast callback changes which layout is visible.
     */
    public void getWeatherDetails()
    {
        // The weekday name is always English, for example "Monday", whatever the device locale.
        String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(System.currentTimeMillis());
        String date = day+", ";

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 0 maps to "January" and 11 to "December"; for example
        // month 2 with day 5 builds "Monday, March 5".
        int month = calendar.get(Calendar.MONTH);
        if (month == 0)
            date = date + "January ";
        else if (month == 1)
            date = date + "February ";
        else if (month == 2)
            date = date + "March ";
        else if (month == 3)
            date = date + "April ";
        else if (month == 4)
            date = date + "May ";
        else if (month == 5)
            date = date + "June ";
        else if (month == 6)
            date = date + "July ";
        else if (month == 7)
            date = date + "August ";
        else if (month == 8)
            date = date + "September ";
        else if (month == 9)
            date = date + "October ";
        else if (month == 10)
            date = date + "November ";
        else if (month == 11)
            date = date + "December ";
        // The day of the month is appended without padding, so the 5th prints as "5", not "05".
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        date = date + dd;
        dateTextView.setText(date);

        addressTextView.setText(airportname);

        OpenWeatherMapHelper helper = new OpenWeatherMapHelper();
        helper.setApiKey("YOUR_OPENWEATHERMAP_API_KEY");
        // Metric units make getTemp return degrees Celsius, which matches the "°C" suffix written
        // below.
        helper.setUnits("metric");
        helper.getCurrentWeatherByGeoCoordinates(latitude, longitude, new CurrentWeatherCallback() {
            @Override
            public void onSuccess(CurrentWeather currentWeather) {
                // The temperature is rounded to the nearest whole degree, for example 21.6 becomes
                // 22 and is shown as "22°C".
                long temperature = Math.round(currentWeather.getMain().getTemp());
                temperatureTextView.setText(temperature+"°C");
                // Only the first weather entry's description is used to pick the text, the icon
                // and the background.
                String weatherType = currentWeather.getWeather().get(0).getDescription();
                weatherTypeTextView.setText(weatherType);
                int hour  = new Date().getHours();
                // The keyword tests run in order and the first match wins; a description that
                // matches none of them leaves the icon and background as they were.
                if(weatherType.toLowerCase().contains("clear")) {
                    // Hours 6 through 18 count as day and the rest as night, so 18:30 shows the
                    // day icon and 19:00 the night icon.
                    if(hour < 6 || hour > 18) {
                        weatherTypeImageView.setImageResource(R.drawable.clear_night);
                        weatherLayout.setBackgroundResource(R.drawable.clear_night_bg);
                    }
                    else {
                        weatherTypeImageView.setImageResource(R.drawable.clear_day);
                        weatherLayout.setBackgroundResource(R.drawable.clear_day_bg);
                    }
                }
                else if(weatherType.toLowerCase().contains("clouds")) {
                    weatherTypeImageView.setImageResource(R.drawable.cloudy);
                    weatherLayout.setBackgroundResource(R.drawable.cloudy_bg);
                }
                else if(weatherType.toLowerCase().contains("drizzle") || weatherType.toLowerCase().equals("light rain")) {
                    // "light rain" is tested here, before the general "rain" test, so it gets the
                    // drizzle icon rather than the rain icon.
                    weatherTypeImageView.setImageResource(R.drawable.drizzle);
                    weatherLayout.setBackgroundResource(R.drawable.cloudy_bg);
                }
                else if(weatherType.toLowerCase().contains("rain")) {
                    weatherTypeImageView.setImageResource(R.drawable.rain);
                    weatherLayout.setBackgroundResource(R.drawable.cloudy_bg);
                }
                else if(weatherType.toLowerCase().contains("snow")) {
                    weatherTypeImageView.setImageResource(R.drawable.snow);
                    weatherLayout.setBackgroundResource(R.drawable.cloudy_bg);
                }
                else if(weatherType.toLowerCase().contains("thunder")) {
                    weatherTypeImageView.setImageResource(R.drawable.thunder);
                    weatherLayout.setBackgroundResource(R.drawable.cloudy_bg);
                }
            }
            @Override
            public void onFailure(Throwable throwable) {

                // On failure the error is only printed; the current-weather views keep whatever
                // they held before.
                throwable.printStackTrace();
            }
        });

        // The callback receives four parallel lists; index i in each refers to the same forecast
        // day, so the other lists must be at least as long as days.
        weekAsyncTask = new WeatherWeekForecast.placeIdTask(new WeatherWeekForecast.AsyncResponse() {
            public void processFinish(ArrayList<String> days, ArrayList<String> minTemperatures, ArrayList<String> maxTemperatures, ArrayList<String> weatherTypes) {
                // Only indexes 0 to 4 reach a slot; any extra entries are skipped, and with fewer
                // than five days the remaining slots keep their previous contents.
                for(int i=0; i<days.size(); i++) {
                    if(i == 0) {
                        // Day or night for a forecast icon is judged from the current clock hour,
                        // not from the forecast day's own time.
                        int hour  = new Date().getHours();
                        if(weatherTypes.get(i).toLowerCase().contains("clear")) {
                            if(hour < 6 || hour > 18)
                                day1ImageView.setImageResource(R.drawable.clear_night);
                            else
                                day1ImageView.setImageResource(R.drawable.clear_day);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("clouds")) {
                            day1ImageView.setImageResource(R.drawable.cloudy);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("drizzle") || weatherTypes.get(i).toLowerCase().equals("light rain")) {
                            day1ImageView.setImageResource(R.drawable.drizzle);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("rain")) {
                            day1ImageView.setImageResource(R.drawable.rain);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("snow")) {
                            day1ImageView.setImageResource(R.drawable.snow);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("thunder")) {
                            day1ImageView.setImageResource(R.drawable.thunder);
                        }
                        // The text has the form "min/max°", e.g. "12/20°".
                        tempDay1TextView.setText(minTemperatures.get(i)+"/"+maxTemperatures.get(i)+"°");
                        // days entries are expected in yyyy-MM-dd form; anything else makes getDay
                        // return an empty label.
                        day1TextView.setText(getDay(days.get(i)));
                    } else if(i == 1) {
                        int hour  = new Date().getHours();
                        if(weatherTypes.get(i).toLowerCase().contains("clear")) {
                            if(hour < 6 || hour > 18)
                                day2ImageView.setImageResource(R.drawable.clear_night);
                            else
                                day2ImageView.setImageResource(R.drawable.clear_day);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("clouds")) {
                            day2ImageView.setImageResource(R.drawable.cloudy);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("rain")) {
                            // From the second slot onward "rain" is tested before "drizzle", so a
                            // description such as "light rain" gets the rain icon here, unlike in
                            // the first slot.
                            day2ImageView.setImageResource(R.drawable.rain);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("drizzle")) {
                            day2ImageView.setImageResource(R.drawable.drizzle);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("snow")) {
                            day2ImageView.setImageResource(R.drawable.snow);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("thunder")) {
                            day2ImageView.setImageResource(R.drawable.thunder);
                        }
                        tempDay2TextView.setText(minTemperatures.get(i)+"/"+maxTemperatures.get(i)+"°");
                        day2TextView.setText(getDay(days.get(i)));
                    } else if(i == 2) {
                        int hour  = new Date().getHours();
                        if(weatherTypes.get(i).toLowerCase().contains("clear")) {
                            if(hour < 6 || hour > 18)
                                day3ImageView.setImageResource(R.drawable.clear_night);
                            else
                                day3ImageView.setImageResource(R.drawable.clear_day);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("clouds")) {
                            day3ImageView.setImageResource(R.drawable.cloudy);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("rain")) {
                            day3ImageView.setImageResource(R.drawable.rain);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("drizzle")) {
                            day3ImageView.setImageResource(R.drawable.drizzle);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("snow")) {
                            day3ImageView.setImageResource(R.drawable.snow);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("thunder")) {
                            day3ImageView.setImageResource(R.drawable.thunder);
                        }
                        tempDay3TextView.setText(minTemperatures.get(i)+"/"+maxTemperatures.get(i)+"°");
                        day3TextView.setText(getDay(days.get(i)));
                    } else if(i == 3) {
                        int hour  = new Date().getHours();
                        if(weatherTypes.get(i).toLowerCase().contains("clear")) {
                            if(hour < 6 || hour > 18)
                                day4ImageView.setImageResource(R.drawable.clear_night);
                            else
                                day4ImageView.setImageResource(R.drawable.clear_day);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("clouds")) {
                            day4ImageView.setImageResource(R.drawable.cloudy);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("rain")) {
                            day4ImageView.setImageResource(R.drawable.rain);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("drizzle")) {
                            day4ImageView.setImageResource(R.drawable.drizzle);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("snow")) {
                            day4ImageView.setImageResource(R.drawable.snow);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("thunder")) {
                            day4ImageView.setImageResource(R.drawable.thunder);
                        }
                        tempDay4TextView.setText(minTemperatures.get(i)+"/"+maxTemperatures.get(i)+"°");
                        day4TextView.setText(getDay(days.get(i)));
                    } else if(i == 4) {
                        int hour  = new Date().getHours();
                        if(weatherTypes.get(i).toLowerCase().contains("clear")) {
                            if(hour < 6 || hour > 18)
                                day5ImageView.setImageResource(R.drawable.clear_night);
                            else
                                day5ImageView.setImageResource(R.drawable.clear_day);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("clouds")) {
                            day5ImageView.setImageResource(R.drawable.cloudy);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("rain")) {
                            day5ImageView.setImageResource(R.drawable.rain);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("drizzle")) {
                            day5ImageView.setImageResource(R.drawable.drizzle);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("snow")) {
                            day5ImageView.setImageResource(R.drawable.snow);
                        }
                        else if(weatherTypes.get(i).toLowerCase().contains("thunder")) {
                            day5ImageView.setImageResource(R.drawable.thunder);
                        }
                        tempDay5TextView.setText(minTemperatures.get(i)+"/"+maxTemperatures.get(i)+"°");
                        day5TextView.setText(getDay(days.get(i)));
                    }

                }

                // The weather layout becomes visible only when the forecast arrives, whether or
                // not the current-weather request has finished.
                layImageDialog.setVisibility(View.GONE);
                weatherLayout.setVisibility(View.VISIBLE);
            }
        });

        // Coordinates go to the forecast task as strings built by Double's string form, for
        // example 51.47 becomes "51.47", with latitude first and longitude second.
        String[] latLngTrim = new String[2];
        latLngTrim[0] = ""+latitude;
        latLngTrim[1] = ""+longitude;
        weekAsyncTask.execute(latLngTrim);

    }

    /**
     * Parses a yyyy-MM-dd string and returns a three-letter English weekday, or an empty string if
     * parsing fails.
     */
    public String getDay(String todayDateString)
    {
        try{
            // The formatter uses the default time zone, so the date is read as local midnight and
            // its weekday is the weekday of that calendar date.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date todayDate = formatter.parse(todayDateString);
            String todayDay = "";
            todayDate.getDay();
            // Date.getDay counts from 0 for Sunday to 6 for Saturday, so each possible value maps
            // to one label.
            if(todayDate.getDay() == 0)
                todayDay = "Sun";
            else if(todayDate.getDay() == 1)
                todayDay = "Mon";
            else if(todayDate.getDay() == 2)
                todayDay = "Tue";
            else if(todayDate.getDay() == 3)
                todayDay = "Wed";
            else if(todayDate.getDay() == 4)
                todayDay = "Thu";
            else if(todayDate.getDay() == 5)
                todayDay = "Fri";
            else if(todayDate.getDay() == 6)
                todayDay = "Sat";

            return todayDay;

        }catch(Exception e){}
        // Reached only when parsing throws, for example on null or a string without the yyyy-MM-dd
        // form, so callers get a blank label instead of an exception.
        return "";
    }

    /**
     * Only delegates to the default back handling, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
