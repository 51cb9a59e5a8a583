package app.module.weather.city.ui.list.binder;

import android.view.View;
import android.widget.TextView;

import app.framework.mvvm.base.BaseItemBinder;
import app.module.weather.city.R;

/**
 * Edit mode: the located city with its clear mark, or a hint to locate when there is none.
 */
public final class EditLocationCityBinder extends BaseItemBinder<LocationCityItem> {
    public EditLocationCityBinder() {
        super(R.layout.item_city);
    }

    @Override
    protected void onBind(View view, LocationCityItem item) {
        ((TextView) view.findViewById(R.id.cityName)).setText(item.getName().isEmpty() ? view.getContext().getString(R.string.city_locate_hint) : item.getName());
        ((TextView) view.findViewById(R.id.cityTag)).setText(item.getName().isEmpty() ? "" : view.getContext().getString(R.string.city_clear));
    }
}
