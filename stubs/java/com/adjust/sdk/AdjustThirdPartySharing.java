package com.adjust.sdk;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for Adjust's consent-sharing options, partner -> key -> value (see {@link Adjust}). */
public class AdjustThirdPartySharing {
    private final Boolean enabled;
    private final Map<String, Map<String, String>> granularOptions = new TreeMap<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        granularOptions.computeIfAbsent(partnerName, p -> new TreeMap<>()).put(key, value);
    }

    @Override
    public String toString() {
        return "enabled=" + enabled + " " + granularOptions;
    }
}
