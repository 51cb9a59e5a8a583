package app.weather.forecast.data.remote.model;

import java.util.List;

/** The 15-day life indexes, one list per index, one entry per day. */
public final class RawExtra {
    public List<RawForecastDay> ultraviolet;
    public List<RawText> comfort;
    public List<RawSky> carWashing;
    public List<RawIcon> dressing;
    public List<RawSymbol> coldRisk;

    public List<RawForecastDay> OO0O000() {
        return ultraviolet;
    }

    public List<RawText> o0o0O0() {
        return comfort;
    }

    public List<RawSky> ooO0o00() {
        return carWashing;
    }

    public List<RawIcon> oOoo000O() {
        return dressing;
    }

    public List<RawSymbol> o00Ooo00() {
        return coldRisk;
    }
}
