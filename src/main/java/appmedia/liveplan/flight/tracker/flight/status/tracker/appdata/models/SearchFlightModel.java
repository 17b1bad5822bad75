package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.models;

/**
 * One airport suggestion: the display name and the code that the search sends.
 */
public class SearchFlightModel {
    private String name, airportCode;

    public void setName(String name) {
        this.name = name;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    @Override
    public String toString() {
        return name;
    }
}
