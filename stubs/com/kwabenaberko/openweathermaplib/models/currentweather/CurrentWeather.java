// Stand-in for the OpenWeatherMap client's CurrentWeather model: the "main" block and the
// "weather" entries of a current-weather response.
package com.kwabenaberko.openweathermaplib.models.currentweather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentWeather {
    private final Main main;
    private final List<Weather> weather;

    private CurrentWeather(Main main, List<Weather> weather) {
        this.main = main;
        this.weather = weather;
    }

    /** Parses a response body; public so the helper in another package can call it. */
    public static CurrentWeather fromJson(JSONObject json) throws JSONException {
        // Missing "main" or "weather" throws here; the library's model also keeps other response
        // fields.
        Main main = new Main(json.getJSONObject("main").getDouble("temp"));
        JSONArray array = json.getJSONArray("weather");
        List<Weather> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new Weather(array.getJSONObject(i).optString("description", "")));
        }
        return new CurrentWeather(main, Collections.unmodifiableList(list));
    }

    public Main getMain() {
        return main;
    }

    public List<Weather> getWeather() {
        return weather;
    }
}
