/*
 * Holds one record of the bundled airport data as strings filled field by field; code,
 * coordinates, name, city, country and ICAO code can be read back, while the rest, such as state,
 * time zone, contact, runway and carrier details, have setters only.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.countryairportwithmapdata;

/**
 * One airport record of the bundled airports list.
 */
public class CountryDataModel {
    /**
     * Any field may stay null; the tests show records whose name or country is null being left out
     * of a country's airport list.
     */
    private String code, lat, lon, name, city, state, country, woeid, tz, phone, type, email, url, runway_length, elev, icao, direct_flights, carriers;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    /**
     * May return null for a record missing its name, so code that compares or displays it must
     * allow for that.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setWoeid(String woeid) {
        this.woeid = woeid;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRunway_length(String runway_length) {
        this.runway_length = runway_length;
    }

    public void setElev(String elev) {
        this.elev = elev;
    }

    public String getIcao() {
        return icao;
    }

    public void setIcao(String icao) {
        this.icao = icao;
    }

    public void setDirect_flights(String direct_flights) {
        this.direct_flights = direct_flights;
    }

    public void setCarriers(String carriers) {
        this.carriers = carriers;
    }
}
