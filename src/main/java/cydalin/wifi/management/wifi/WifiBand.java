package cydalin.wifi.management.wifi;

/** The radio band of the Wi-Fi group that the new phone creates. */
public enum WifiBand {
    BAND_2GHZ,
    BAND_5GHZ,
    BAND_6GHZ
}
