package app.module.weather.city.ui.list.binder;

import android.view.View;
import android.widget.TextView;

import app.city.feature.data.source.model.CityInfo;
import app.framework.mvvm.base.BaseItemBinder;
import app.module.weather.city.R;

/**
 * Edit mode: a saved city with its delete mark; the current city cannot be deleted.
 */
public final class EditCityBinder extends BaseItemBinder<CityInfo> {
    public EditCityBinder() {
        super(R.layout.item_city);
    }

    @Override
    protected void onBind(View view, CityInfo item) {
        ((TextView) view.findViewById(R.id.cityName)).setText(item.getName());
        ((TextView) view.findViewById(R.id.cityTag)).setText(view.getContext().getString(item.isCurrent() ? R.string.city_current : R.string.city_delete));
    }
}
