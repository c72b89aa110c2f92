// Stand-in for the two servers that the app calls and that can't be had here: the weather server
// (GET /api/weather/weathercaller.php) and the geocoding server (GET /maps/api/geocode/json).
// One HTTP server on 127.0.0.1, on a port chosen when it starts, serves both paths; the app is
// pointed at it by the prefs.xml keys weather_server and geocoding_server.
package org.bravibex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {
    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/weather/weathercaller.php", this::weather);
        server.createContext("/maps/api/geocode/json", this::geocode);
        server.start();
    }

    /** The base URL that the app's server settings take, such as http://127.0.0.1:40123. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every request's path and query, oldest first. */
    public List<String> requests() {
        return new ArrayList<String>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void weather(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        try {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            answer(exchange, 200, WeatherStandIn.forecast(lat, lon, LocalDateTime.now()));
        } catch (NumberFormatException | NullPointerException e) {
            answer(exchange, 400, "lat and lon must be numbers");
        }
    }

    /**
     * No API key is asked for here, unlike the Google Geocoding API, which refuses requests
     * without one.
     */
    private void geocode(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String address = query.get("address");
        String latlng = query.get("latlng");
        try {
            if (address != null) {
                answer(exchange, 200, GeocodingStandIn.byName(address));
            } else {
                String[] parts = latlng.split(",");
                answer(exchange, 200, GeocodingStandIn.byPosition(
                        Double.parseDouble(parts[0]), Double.parseDouble(parts[1])));
            }
        } catch (RuntimeException e) {
            answer(exchange, 400, "address or latlng=LAT,LON is needed");
        }
    }

    private Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        String raw = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestURI().getRawPath() + "?" + raw);
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                query.put(pair.substring(0, eq), value);
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
