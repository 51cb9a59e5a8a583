package app.module.weather.city.ui.list.binder;

import android.view.View;
import android.widget.TextView;

import app.framework.mvvm.base.BaseItemBinder;
import app.module.weather.city.R;

/**
 * Normal mode: the located city, or a hint to locate when there is none.
 */
public final class LocationCityBinder extends BaseItemBinder<LocationCityItem> {
    public LocationCityBinder() {
        super(R.layout.item_city);
    }

    @Override
    protected void onBind(View view, LocationCityItem item) {
        ((TextView) view.findViewById(R.id.cityName)).setText(item.getName().isEmpty() ? view.getContext().getString(R.string.city_locate_hint) : item.getName());
        ((TextView) view.findViewById(R.id.cityTag)).setText(R.string.city_located);
    }
}
