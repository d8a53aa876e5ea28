package com.adjust.sdk;

/** Stand-in for the attribution of an install: the network it came from (see {@link Adjust}). */
public class AdjustAttribution {
    public String network;

    public AdjustAttribution(String network) {
        this.network = network;
    }
}
