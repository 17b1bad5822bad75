// Stand-in for the OpenWeatherMap client's Main model: the temperature from "main"."temp".
package com.kwabenaberko.openweathermaplib.models.currentweather;

public class Main {
    /**
     * Temp only, unlike the library's fuller Main.
     */
    private final double temp;

    Main(double temp) {
        this.temp = temp;
    }

    public double getTemp() {
        return temp;
    }
}
