package cydalin.wifi.management.wifi;

/**
 * The group the new phone creates, as the newer screens see it: the engine's group
 * (network, password, ip, port, newPhone) and the kind of group it is.
 */
public class WifiGroupBean extends com.cydalin.mobiletrans.core.logic.bean.WifiGroupBean {
    /** 1: a Wi-Fi Direct group; any other value is a fallback that gets reported. */
    public int wifiType;
}
