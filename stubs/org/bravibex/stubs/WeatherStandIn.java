// Stand-in for the weather server's answers: a forecast computed from the position, the date and
// the hour (season and day length from the latitude, weather that drifts with place and day), in
// the server's JSON format. Temperatures are plain Celsius numbers as strings.
package org.bravibex.stubs;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherStandIn {
    /** Hourly entries cover today and this many following days; daily entries cover 14 days. */
    private static final int HOURLY_DAYS = 5;
    private static final int DAILY_DAYS = 14;

    private final double lat;
    private final double lon;

    private WeatherStandIn(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public static String forecast(double lat, double lon, LocalDateTime now) {
        WeatherStandIn w = new WeatherStandIn(lat, lon);
        LocalDate today = now.toLocalDate();
        try {
            JSONObject current = w.fields(today, now.getHour())
                    .put("temp", round(w.temperature(today, now.getHour())))
                    .put("sunrise", clock(w.sunrise(today)))
                    .put("sunset", clock(24 - w.sunrise(today)));
            JSONArray hourly = new JSONArray();
            for (int day = 0; day < HOURLY_DAYS; day++) {
                LocalDate date = today.plusDays(day);
                for (int hour = 0; hour < 24; hour += 3) {
                    double temp = w.temperature(date, hour);
                    double spread = 1 + 2 * (1 - w.clouds(date, hour));
                    hourly.put(w.fields(date, hour).put("date", date.toString())
                            .put("time", String.format("%02d:00", hour))
                            .put("temp", round(temp))
                            .put("temp_min", round(temp - spread / 2))
                            .put("temp_max", round(temp + spread)));
                }
            }
            JSONArray daily = new JSONArray();
            for (int day = 0; day < DAILY_DAYS; day++) {
                LocalDate date = today.plusDays(day);
                daily.put(w.fields(date, 12).put("data", date.toString())
                        .put("temp_day", round(w.temperature(date, 13)))
                        .put("temp_mor", round(w.temperature(date, 8)))
                        .put("temp_eve", round(w.temperature(date, 19)))
                        .put("temp_nig", round(w.temperature(date, 2))));
            }
            JSONObject weather = new JSONObject().put("now", current).put("hourly", hourly)
                    .put("daily", daily);
            return new JSONObject().put("weather", weather).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** icon, pressure, humidity and wind_s for one hour of one day. */
    private JSONObject fields(LocalDate date, int hour) throws JSONException {
        double clouds = clouds(date, hour);
        double wet = wetness(date);
        long pressure = Math.round(1013 + 12 * Math.sin(lat * 0.05 + lon * 0.07 + day(date) * 0.4)
                - 8 * (clouds - 0.5));
        double wind = 1 + 9 * (Math.sin(lon * 0.3 + day(date) * 0.9 + hour * 0.1) + 1) / 2;
        return new JSONObject().put("icon", icon(date, hour))
                .put("pressure", String.valueOf(pressure))
                .put("humidity", String.valueOf(Math.round(40 + 50 * (0.6 * wet + 0.4 * clouds))))
                .put("wind_s", String.valueOf(Math.round(wind * 10) / 10.0));
    }

    private String icon(LocalDate date, int hour) {
        double clouds = clouds(date, hour);
        double wet = wetness(date);
        String kind;
        if (clouds >= 0.55 && wet > 0.6) {
            boolean frost = temperature(date, hour) <= 0;
            kind = frost ? "13" : wet > 0.9 ? "11" : wet > 0.75 ? "10" : "09";
        } else if (clouds < 0.2) {
            kind = "01";
        } else if (clouds < 0.35) {
            kind = "02";
        } else if (wet < 0.15) {
            kind = "50";
        } else {
            kind = clouds < 0.55 ? "03" : "04";
        }
        double sunrise = sunrise(date);
        return kind + (hour >= sunrise && hour < 24 - sunrise ? "d" : "n");
    }

    /** Celsius: colder away from the equator, a season by hemisphere, warmest at 15:00. */
    private double temperature(LocalDate date, int hour) {
        double season = Math.sin(2 * Math.PI * (date.getDayOfYear() - 80) / 365.0)
                * Math.signum(lat);
        double base = 26 - 0.4 * Math.abs(lat) + (4 + 0.15 * Math.abs(lat)) * season;
        double daily = 5 * Math.sin(2 * Math.PI * (hour - 9) / 24.0);
        return base + daily + 3 * Math.sin(lat * 1.7 + lon * 0.9 + day(date) * 0.61);
    }

    /** Cloud cover from 0 to 1. */
    private double clouds(LocalDate date, int hour) {
        return (Math.sin(lat * 0.37 + lon * 0.23 + day(date) * 1.13 + hour * 0.05) + 1) / 2;
    }

    /** Chance of rain from 0 to 1. */
    private double wetness(LocalDate date) {
        return (Math.sin(lat * 0.11 - lon * 0.29 + day(date) * 0.77) + 1) / 2;
    }

    /** Local solar time of sunrise in hours, from the latitude and the sun's declination. */
    private double sunrise(LocalDate date) {
        double declination = Math.toRadians(23.44)
                * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365.0);
        double cos = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) / 15;
        return 12 - halfDay;
    }

    private static long day(LocalDate date) {
        return date.toEpochDay();
    }

    private static String round(double value) {
        return String.valueOf(Math.round(value));
    }

    private static String clock(double hours) {
        int minutes = (int) Math.round(hours * 60) % (24 * 60);
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }
}
