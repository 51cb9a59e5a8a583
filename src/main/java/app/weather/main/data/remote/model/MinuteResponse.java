package app.weather.main.data.remote.model;

/** The next two hours' precipitation outlook: {description}. */
public final class MinuteResponse {
    public String description;

    public String getDescription() {
        return description;
    }
}
