package cydalin.android.data.management.callLogs;

import java.util.Objects;

import cydalin.android.data.management.sms.ICallLog;

/** A call-log entry. Two entries are the same call when number, date, duration and type match. */
public class TCallLog implements ICallLog {
    private String id, name, number, date, type, normalizedNumber, countryISO, geocodedLocation;
    private long duration;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getNormalizedNumber() { return normalizedNumber; }
    public void setNormalizedNumber(String normalizedNumber) { this.normalizedNumber = normalizedNumber; }
    public String getCountryISO() { return countryISO; }
    public void setCountryISO(String countryISO) { this.countryISO = countryISO; }
    public String getGeocodedLocation() { return geocodedLocation; }
    public void setGeocodedLocation(String geocodedLocation) { this.geocodedLocation = geocodedLocation; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ICallLog)) return false;
        ICallLog other = (ICallLog) o;
        return Objects.equals(number, other.getNumber()) && Objects.equals(date, other.getDate())
                && duration == other.getDuration() && Objects.equals(type, other.getType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(number, date, duration, type);
    }

    @Override
    public String toString() {
        return "{id=" + id + ", number=" + number + ", date=" + date + ", type=" + type + ", duration=" + duration + "}";
    }
}
