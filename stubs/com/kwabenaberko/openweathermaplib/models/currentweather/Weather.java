// Stand-in for the OpenWeatherMap client's Weather model: one "weather" entry's description.
package com.kwabenaberko.openweathermaplib.models.currentweather;

public class Weather {
    /**
     * Description only, unlike the library's Weather.
     */
    private final String description;

    Weather(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
