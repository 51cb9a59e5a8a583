package testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import app.common.frame.base.ui.config.Settings;

/**
 * Swaps the app's settings for a test: the shipped file with some sections replaced.
 */
public final class TestSettings {
    private TestSettings() {
    }

    /** Makes the current settings the shipped ones with the given top-level sections replaced. */
    public static void replace(String sectionsJson) throws Exception {
        Field currentField = Settings.class.getDeclaredField("current");
        currentField.setAccessible(true);
        Field rootField = Settings.class.getDeclaredField("root");
        rootField.setAccessible(true);
        JsonObject root = ((JsonObject) rootField.get(currentField.get(null))).deepCopy();
        JsonObject sections = JsonParser.parseString(sectionsJson).getAsJsonObject();
        for (String name : sections.keySet()) {
            root.add(name, sections.get(name));
        }
        Constructor<Settings> constructor = Settings.class.getDeclaredConstructor(JsonObject.class);
        constructor.setAccessible(true);
        currentField.set(null, constructor.newInstance(root));
    }
}
