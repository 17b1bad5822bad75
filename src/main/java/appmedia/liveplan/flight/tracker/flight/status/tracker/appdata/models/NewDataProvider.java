/*
 * Holds one flight-search result as string fields set one by one; id, type, label, coordinates,
 * route and logo can be read back, while the others, such as schedule ends, aircraft type,
 * registration, callsign, flight and operator, have setters only.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.models;

/**
 * One result of a flight search: an airport, a live flight or a schedule.
 */
public class NewDataProvider {
    /**
     * Each field is null until its setter runs, so a getter returns null for anything never set.
     */
    private String id, type, match, label, lat, lon, schd_from, schd_to, ac_type, route, logo, reg, callsign, flight, operator;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * type is text here, whereas EffectModelClass holds its row type as an int from 1 to 4.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public void setSchd_from(String schd_from) {
        this.schd_from = schd_from;
    }

    public void setSchd_to(String schd_to) {
        this.schd_to = schd_to;
    }

    public void setAc_type(String ac_type) {
        this.ac_type = ac_type;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    public void setFlight(String flight) {
        this.flight = flight;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
