package app.weather.forecast.data.remote.model;

/** A day's life-index entry: {date, desc}. */
public final class RawSymbol extends RawText {
}
