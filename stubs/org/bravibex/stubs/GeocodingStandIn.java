// Stand-in for the geocoding server's answers: looks places up in the small list places.txt
// (name|country|lat|lon) beside this file and answers in the server's JSON format.
package org.bravibex.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GeocodingStandIn {
    private static final List<String[]> PLACES = load();

    private GeocodingStandIn() {
    }

    /** Places whose name contains name, in any case; ZERO_RESULTS when there are none. */
    static String byName(String name) {
        List<String[]> found = new ArrayList<String[]>();
        for (String[] place : PLACES) {
            // Matching is a case-blind substring test over this fixed list only, unlike the real
            // geocoding service, which resolves arbitrary addresses.
            if (place[0].toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                found.add(place);
            }
        }
        return answer(found);
    }

    /** The five places nearest to the position, nearest first. */
    static String byPosition(final double lat, final double lon) {
        List<String[]> sorted = new ArrayList<String[]>(PLACES);
        sorted.sort(Comparator.comparingDouble((String[] place) -> distance(place, lat, lon)));
        // Always answers up to five list entries however far away, whereas real reverse geocoding
        // returns addresses at the given position.
        return answer(sorted.subList(0, Math.min(5, sorted.size())));
    }

    private static double distance(String[] place, double lat, double lon) {
        double dLat = Double.parseDouble(place[2]) - lat;
        double dLon = (Double.parseDouble(place[3]) - lon) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLon * dLon;
    }

    private static String answer(List<String[]> places) {
        try {
            JSONArray results = new JSONArray();
            for (String[] place : places) {
                JSONObject location = new JSONObject()
                        .put("lat", Double.parseDouble(place[2]))
                        .put("lng", Double.parseDouble(place[3]));
                results.put(new JSONObject()
                        .put("formatted_address", place[0] + ", " + place[1])
                        .put("geometry", new JSONObject().put("location", location)));
            }
            return new JSONObject().put("status", places.isEmpty() ? "ZERO_RESULTS" : "OK")
                    .put("results", results).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String[]> load() {
        List<String[]> places = new ArrayList<String[]>();
        InputStreamReader in = new InputStreamReader(
                GeocodingStandIn.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8);
        try (BufferedReader reader = new BufferedReader(in)) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.isEmpty()) {
                    places.add(line.split("\\|"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return places;
    }
}
