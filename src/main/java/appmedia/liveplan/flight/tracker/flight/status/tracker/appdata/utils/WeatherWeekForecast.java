/*
 * Downloads a multi-day forecast for a latitude and longitude off the main thread and reduces it
 * to one entry per calendar date. placeIdTask builds the request, reads the whole JSON answer,
 * keeps the first entry of each date, and hands four parallel lists, dates, minimum and maximum
 * temperatures, and descriptions, to the caller's AsyncResponse on the main thread.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the 5-day forecast of a place from the weather service.
 */
public class WeatherWeekForecast {
    // Address of the weather service's forecast; a run or a test may point it elsewhere.
    public static String FORECAST_URL = "https://api.openweathermap.org/data/2.5/forecast";
    public static String API_KEY = "YOUR_OPENWEATHERMAP_API_KEY";

    public interface AsyncResponse {
        void processFinish(ArrayList<String> days, ArrayList<String> minTemperatures, ArrayList<String> maxTemperatures, ArrayList<String> weatherTypes);
    }

    /**
     * Executed with {lat, lon}; hands one entry per day to the AsyncResponse on the main thread.
     */
    public static class placeIdTask extends AsyncTask<String, Void, ArrayList<ArrayList<String>>> {
        private final AsyncResponse delegate;

        public placeIdTask(AsyncResponse delegate) {
            this.delegate = delegate;
        }

        @Override
        protected ArrayList<ArrayList<String>> doInBackground(String... params) {
            // Index 0 holds dates, 1 minimum and 2 maximum temperatures, 3 descriptions; the lists
            // stay aligned, so position i of each describes the same date.
            ArrayList<ArrayList<String>> forecast = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                forecast.add(new ArrayList<String>());
            }
            try {
                // params[0] is latitude and params[1] longitude, pasted into the query as given;
                // units=metric makes temperatures Celsius.
                URL url = new URL(FORECAST_URL + "?lat=" + params[0] + "&lon=" + params[1] + "&units=metric&appid=" + API_KEY);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                StringBuilder json = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        json.append(line).append('\n');
                    }
                }
                JSONArray list = new JSONObject(json.toString()).getJSONArray("list");
                // The service answers every three hours; the first entry of each date stands for that day.
                for (int i = 0; i < list.length(); i++) {
                    JSONObject entry = list.getJSONObject(i);
                    // dt_txt has the date before a space and the time after it, so element 0 of
                    // the split is the date alone.
                    String day = entry.getString("dt_txt").split(" ")[0];
                    if (!forecast.get(0).contains(day)) {
                        JSONObject main = entry.getJSONObject("main");
                        forecast.get(0).add(day);
                        // Math.round gives the nearest whole degree, halves rounding up: 2.5
                        // becomes 3, -2.5 becomes -2, -0.4 becomes 0.
                        forecast.get(1).add(String.valueOf(Math.round(main.getDouble("temp_min"))));
                        forecast.get(2).add(String.valueOf(Math.round(main.getDouble("temp_max"))));
                        forecast.get(3).add(entry.getJSONArray("weather").getJSONObject(0).getString("description"));
                    }
                }
                return forecast;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as no connection, an HTTP error, or a missing JSON key,
                // discards the partial lists and yields null.
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<ArrayList<String>> forecast) {
            // A null result skips the callback, so the delegate is never told of a failure.
            if (forecast != null) {
                delegate.processFinish(forecast.get(0), forecast.get(1), forecast.get(2), forecast.get(3));
            }
        }
    }
}
