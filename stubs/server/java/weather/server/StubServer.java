package weather.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the weather data service and the region (reverse-geocoding) service: a small HTTP
 * server on localhost that answers from the data files in its data folder, for the place nearest
 * to the asked coordinate.
 *
 * <p>GET /v1/region?lat=&amp;lon= answers {adCode, province, city, district, lat, lon}.
 *
 * <p>GET /v1/geocode?address= answers the same for the place whose city or district name the
 * address holds (the geocoding service), and an error for an address it does not know.
 *
 * <p>GET /v1/weather/{realtime,minutely,hourly,daily}?lat=&amp;lon= answers the weather of that
 * place from data/weather/ADCODE.json, seen at the time of the request in China's time zone:
 * realtime and minutely from the hour now, hourly for 24 hours from now, daily for the days from
 * today. Times are "yyyy-MM-dd'T'HH:mmZ".
 */
public final class StubServer {
    private static final Gson GSON = new Gson();
    private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmZ");
    private final Path dataDir;
    private final JsonArray places;
    private HttpServer server;

    public StubServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.places = readJson("places.json").getAsJsonArray();
    }

    /** Starts on the port (0 picks a free one) and returns the server's address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/region", exchange -> answer(exchange, nearest(query(exchange))));
        server.createContext("/v1/geocode", exchange -> answer(exchange, named(query(exchange).get("address"))));
        server.createContext("/v1/weather/", exchange -> answer(exchange, weather(exchange)));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8));
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        URI uri = exchange.getRequestURI();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** The place nearest to the query's lat and lon, or null when they are missing. */
    JsonObject nearest(Map<String, String> query) {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            return null;
        }
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            double dLat = place.get("lat").getAsDouble() - lat;
            double dLon = (place.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }

    /** The place whose city or district name the address holds, or null. */
    JsonObject named(String address) {
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            if (address != null && (address.contains(place.get("city").getAsString())
                    || address.contains(place.get("district").getAsString()))) {
                return place;
            }
        }
        return null;
    }

    /** The weather of the place nearest to the query, or null for a bad request. */
    JsonObject weather(HttpExchange exchange) throws IOException {
        JsonObject place = nearest(query(exchange));
        if (place == null) {
            return null;
        }
        JsonObject data = readJson("weather/" + place.get("adCode").getAsString() + ".json").getAsJsonObject();
        JsonObject hourly = data.getAsJsonObject("hourly");
        ZonedDateTime hour = ZonedDateTime.now(ZONE).truncatedTo(ChronoUnit.HOURS);
        switch (exchange.getRequestURI().getPath().substring("/v1/weather/".length())) {
            case "realtime":
                return realtime(data.getAsJsonObject("realtime"), hourly, hour.getHour());
            case "minutely":
                return minutely(hourly, hour.getHour());
            case "hourly":
                return hourly(hourly, hour);
            case "daily":
                return daily(data.getAsJsonObject("daily"), hour.truncatedTo(ChronoUnit.DAYS));
            default:
                return null;
        }
    }

    /** The place's conditions, with temperature, sky and wind of the hour now. */
    JsonObject realtime(JsonObject data, JsonObject hourly, int hour) throws IOException {
        JsonObject now = data.deepCopy();
        float temperature = hourly.getAsJsonArray("temperature").get(hour).getAsFloat();
        String skycon = hourly.getAsJsonArray("skycon").get(hour).getAsString();
        now.addProperty("temperature", temperature);
        now.addProperty("apparentTemperature", Math.round(temperature + now.remove("apparentDelta").getAsFloat()));
        now.addProperty("skycon", skycon);
        now.add("weather", readJson("skycons.json").getAsJsonObject().get(skycon));
        now.add("wind", wind(hourly.getAsJsonArray("wind").get(hour)));
        return now;
    }

    /** Whether rain or snow comes in the hour now or the next. */
    static JsonObject minutely(JsonObject hourly, int hour) {
        JsonArray skycons = hourly.getAsJsonArray("skycon");
        String next = skycons.get(hour).getAsString() + skycons.get((hour + 1) % skycons.size()).getAsString();
        JsonObject minutely = new JsonObject();
        minutely.addProperty("description", next.contains("RAIN") ? "未来两小时有降雨，出门记得带伞"
                : next.contains("SNOW") ? "未来两小时有降雪" : "未来两小时不会下雨，放心出门吧");
        return minutely;
    }

    /** 24 hours from the hour now; the data holds one value per hour of the day. */
    static JsonObject hourly(JsonObject data, ZonedDateTime start) {
        JsonObject hourly = new JsonObject();
        hourly.add("description", data.get("description"));
        JsonArray skycon = new JsonArray();
        JsonArray temperature = new JsonArray();
        JsonArray wind = new JsonArray();
        for (int i = 0; i < 24; i++) {
            ZonedDateTime time = start.plusHours(i);
            int hour = time.getHour();
            skycon.add(stamped("datetime", time, data.getAsJsonArray("skycon").get(hour)));
            temperature.add(stamped("datetime", time, data.getAsJsonArray("temperature").get(hour)));
            wind.add(wind(data.getAsJsonArray("wind").get(hour)));
        }
        hourly.add("skycon", skycon);
        hourly.add("temperature", temperature);
        hourly.add("wind", wind);
        return hourly;
    }

    /** One entry a day from today, as many days as the data holds. */
    static JsonObject daily(JsonObject data, ZonedDateTime today) {
        String[] plain = {"skycon", "daySkycon", "nightSkycon"};
        String[] life = {"ultraviolet", "comfort", "carWashing", "dressing", "coldRisk"};
        JsonObject daily = new JsonObject();
        JsonObject lifeIndex = new JsonObject();
        JsonArray aqi = new JsonArray();
        JsonArray temperature = new JsonArray();
        JsonArray wind = new JsonArray();
        JsonArray humidity = new JsonArray();
        JsonArray astro = new JsonArray();
        int days = data.getAsJsonArray("skycon").size();
        for (int i = 0; i < days; i++) {
            ZonedDateTime day = today.plusDays(i);
            for (String name : plain) {
                add(daily, name, stamped("date", day, data.getAsJsonArray(name).get(i)));
            }
            for (String name : life) {
                JsonObject entry = stamped("date", day, null);
                entry.add("desc", data.getAsJsonArray(name).get(i));
                add(lifeIndex, name, entry);
            }
            JsonObject range = stamped("date", day, null);
            range.add("max", data.getAsJsonArray("max").get(i));
            range.add("min", data.getAsJsonArray("min").get(i));
            temperature.add(range);
            JsonObject dayWind = stamped("date", day, null);
            dayWind.add("avg", wind(data.getAsJsonArray("wind").get(i)));
            wind.add(dayWind);
            JsonObject dayAqi = stamped("date", day, null);
            JsonObject chn = new JsonObject();
            chn.add("chn", data.getAsJsonArray("aqi").get(i));
            dayAqi.add("avg", chn);
            aqi.add(dayAqi);
            JsonObject dayHumidity = stamped("date", day, null);
            dayHumidity.add("avg", data.getAsJsonArray("humidity").get(i));
            humidity.add(dayHumidity);
            JsonObject sun = stamped("date", day, null);
            sun.add("sunrise", time(data.getAsJsonArray("sunrise").get(i)));
            sun.add("sunset", time(data.getAsJsonArray("sunset").get(i)));
            astro.add(sun);
        }
        JsonObject airQuality = new JsonObject();
        airQuality.add("aqi", aqi);
        daily.add("temperature", temperature);
        daily.add("wind", wind);
        daily.add("humidity", humidity);
        daily.add("airQuality", airQuality);
        daily.add("astro", astro);
        daily.add("lifeIndex", lifeIndex);
        return daily;
    }

    static JsonObject stamped(String key, ZonedDateTime time, JsonElement value) {
        JsonObject entry = new JsonObject();
        entry.addProperty(key, TIME.format(time));
        if (value != null) {
            entry.add("value", value);
        }
        return entry;
    }

    static void add(JsonObject lists, String name, JsonElement entry) {
        if (!lists.has(name)) {
            lists.add(name, new JsonArray());
        }
        lists.getAsJsonArray(name).add(entry);
    }

    /** [speed, direction] as {speed, direction}. */
    static JsonObject wind(JsonElement pair) {
        JsonObject wind = new JsonObject();
        wind.add("speed", pair.getAsJsonArray().get(0));
        wind.add("direction", pair.getAsJsonArray().get(1));
        return wind;
    }

    static JsonObject time(JsonElement value) {
        JsonObject time = new JsonObject();
        time.add("time", value);
        return time;
    }

    /** Answers the body as JSON, or 400 when there is none. */
    static void answer(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = (body == null ? "{\"error\":\"bad request\"}" : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server: java weather.server.StubServer [port] [data folder]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        System.out.println("stub server at " + new StubServer(data).start(port));
    }
}
