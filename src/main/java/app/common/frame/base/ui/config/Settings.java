package app.common.frame.base.ui.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The app's settings: the config file shipped in assets, read once at start. Each part of the
 * app reads its own section.
 */
public final class Settings {
    public static final String FILE = "app_config.json";
    private static final Gson GSON = new Gson();
    private static volatile Settings current;
    private final JsonObject root;

    private Settings(JsonObject root) {
        this.root = root;
    }

    /** The settings read at start, or null before they are read. */
    public static Settings current() {
        return current;
    }

    public static Settings load(Context context) throws java.io.IOException {
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE), StandardCharsets.UTF_8)) {
            current = new Settings(JsonParser.parseReader(reader).getAsJsonObject());
        }
        return current;
    }

    /** The section parsed as the given type, or null when the file has no such section. */
    public <T> T section(String name, Class<T> type) {
        JsonElement element = root.get(name);
        return element == null ? null : GSON.fromJson(element, type);
    }

    /**
     * The address of the weather and region service: the "weather.server" system property when
     * set, else the "server" section's address.
     */
    public static String serverAddress() {
        String address = System.getProperty("weather.server");
        if (address == null && current != null && current.root.has("server")) {
            address = current.root.getAsJsonObject("server").get("address").getAsString();
        }
        return address;
    }

    /** A switch of the "switches" section; an absent switch is off. */
    public boolean isSwitchOn(String name) {
        JsonObject switches = root.getAsJsonObject("switches");
        return switches != null && switches.has(name) && switches.get(name).getAsBoolean();
    }
}
