/*
 * Binds a saved city into item_city: its name, plus a current-city tag when isCurrent is true and
 * an empty tag otherwise.
 */
package app.module.weather.city.ui.list.binder;

import android.view.View;
import android.widget.TextView;

import app.city.feature.data.source.model.CityInfo;
import app.framework.mvvm.base.BaseItemBinder;
import app.module.weather.city.R;

/**
 * Normal mode: a saved city, marked when it is the current city.
 */
public final class CityBinder extends BaseItemBinder<CityInfo> {
    public CityBinder() {
        super(R.layout.item_city);
    }

    /**
     * Each bind sets the tag, so a row bound again never keeps another city's mark.
     */
    @Override
    protected void onBind(View view, CityInfo item) {
        ((TextView) view.findViewById(R.id.cityName)).setText(item.getName());
        ((TextView) view.findViewById(R.id.cityTag)).setText(item.isCurrent() ? view.getContext().getString(R.string.city_current) : "");
    }
}
