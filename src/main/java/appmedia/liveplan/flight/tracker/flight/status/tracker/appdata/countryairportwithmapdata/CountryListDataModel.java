/*
 * Pairs one country's display name with its code; both are strings and stay null until their
 * setters run.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.countryairportwithmapdata;

/**
 * One country of the bundled country list.
 */
public class CountryListDataModel {
    private String name, code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
