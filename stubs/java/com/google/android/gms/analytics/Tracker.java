package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker (an analytics service that no registry here serves):
 * it keeps the hits that the app sends, in order, and sends them nowhere.
 */
public class Tracker {
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void send(Map<String, String> hit) {
        hits.add(hit);
    }

    /** What was sent so far. */
    public List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(hits);
    }
}
