/*
 * Binds the add row into the shared item_city layout, showing the add-city text as the name.
 */
package app.module.weather.city.ui.list.binder;

import android.view.View;
import android.widget.TextView;

import app.framework.mvvm.base.BaseItemBinder;
import app.module.weather.city.R;

/**
 * The row that locates the device once and adds its city.
 */
public final class AddCityBinder extends BaseItemBinder<AddCityItem> {
    public AddCityBinder() {
        super(R.layout.item_city);
    }

    /**
     * Clears the tag so this row shows no mark.
     */
    @Override
    protected void onBind(View view, AddCityItem item) {
        ((TextView) view.findViewById(R.id.cityName)).setText(R.string.city_add);
        ((TextView) view.findViewById(R.id.cityTag)).setText("");
    }
}
