package cydalin.android.data.management.sms;

/** One call-log entry, with the CallLog.Calls columns that are copied. */
public interface ICallLog {
    String getId();
    void setId(String id);
    String getName();
    void setName(String name);
    String getNumber();
    void setNumber(String number);
    long getDuration();
    void setDuration(long duration);
    String getDate();
    void setDate(String date);
    String getType();
    void setType(String type);
    String getNormalizedNumber();
    void setNormalizedNumber(String normalizedNumber);
    String getCountryISO();
    void setCountryISO(String countryISO);
    String getGeocodedLocation();
    void setGeocodedLocation(String geocodedLocation);
}
