package com.cydalin.mobiletrans.core.logic.bean;

/**
 * The new phone's Wi-Fi Direct group as the QR code carries it.
 */
public class WifiGroupBean {
    public String network;
    public String password;
    public String ip;
    public int port;
    public boolean newPhone;

    @Override
    public String toString() {
        return "WifiGroupBean{network=" + network + ", ip=" + ip + ", port=" + port + ", newPhone=" + newPhone + "}";
    }
}
