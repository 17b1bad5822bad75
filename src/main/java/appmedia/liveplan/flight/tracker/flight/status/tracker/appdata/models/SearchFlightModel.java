package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.models;

/**
 * One airport suggestion: the display name and the code that the search sends.
 */
public class SearchFlightModel {
    private String name, countrycode;

    public void setName(String name) {
        this.name = name;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    @Override
    public String toString() {
        return name;
    }
}
