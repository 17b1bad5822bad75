/*
 * Holds one airport row, city, name, code, ICAO code and coordinates, as plain strings filled
 * through setters and read back through getters.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.countryairportwithmapdata;

/**
 * One airport row of a country's airport list.
 */
public class CountryAirportModel {
    /**
     * Each field is null until its setter runs; coordinates stay as text, so a reader must parse
     * them before use.
     */
    private String city, airportname, code, icao, lat, lon;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAirportname() {
        return airportname;
    }

    public void setAirportname(String airportname) {
        this.airportname = airportname;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcao() {
        return icao;
    }

    public void setIcao(String icao) {
        this.icao = icao;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
