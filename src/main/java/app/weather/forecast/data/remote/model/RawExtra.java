/*
 * Every element type here is RawText or a subclass that adds nothing, so each entry reads the same
 * way through getDesc. The lists themselves are not checked and may be null.
 */
package app.weather.forecast.data.remote.model;

import java.util.List;

/** The 15-day life indexes, one list per index, one entry per day. */
public final class RawExtra {
    public List<RawForecastDay> ultraviolet;
    public List<RawText> comfort;
    public List<RawSky> carWashing;
    public List<RawIcon> dressing;
    public List<RawSymbol> coldRisk;

    public List<RawForecastDay> getUltraviolet() {
        return ultraviolet;
    }

    public List<RawText> getComfort() {
        return comfort;
    }

    public List<RawSky> getCarWashing() {
        return carWashing;
    }

    public List<RawIcon> getDressing() {
        return dressing;
    }

    public List<RawSymbol> getColdRisk() {
        return coldRisk;
    }
}
