package cydalin.wifi.management.wifi;

/**
 * What the new phone's QR code carries (as JSON): the group with its ip, network and password in
 * Base64, the room left on the new phone, and, for a link over a shared Wi-Fi, this phone's
 * address there.
 */
public class WifiDesGroupBean extends WifiGroupBean {
    public long avaliableSize;
    public String wlanIp;
    public boolean isWlanConnect;
    private boolean isPhoneTransfer;

    public void setIsPhoneTransfer(boolean isPhoneTransfer) {
        this.isPhoneTransfer = isPhoneTransfer;
    }
}
