package cydalin.wifi.management.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.cydalin.mobiletrans.common.utils.NetUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** Wi-Fi state for the newer screens; the plain checks hand on to NetUtils. */
public final class WifiUtil {
    private WifiUtil() {
    }

    public static boolean isWifiConnected(Context context) {
        return NetUtils.isWifiConnected(context);
    }

    public static boolean isWifiActive(Context context) {
        return NetUtils.isWifiActive(context);
    }

    /** This device's address on the Wi-Fi it has joined, dotted. */
    public static String getWifiAddress(Context context) {
        return NetUtils.getIpAddress(context);
    }

    /** True while a Wi-Fi Direct interface (p2p...) is up with an address. */
    public static boolean isP2pConnected() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (intf.getName().startsWith("p2p") && intf.isUp() && intf.getInetAddresses().hasMoreElements()) {
                    return true;
                }
            }
        } catch (SocketException | NullPointerException e) {
            return false;
        }
        return false;
    }

    public static boolean is6GHzBandSupported(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && wifi != null && wifi.is6GHzBandSupported();
    }
}
