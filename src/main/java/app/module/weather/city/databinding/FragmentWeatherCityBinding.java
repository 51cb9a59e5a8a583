/*
 * Looks up the page's four views by id once, in the constructor, and exposes them as final fields.
 * executeBindings is empty, so the binding itself never updates these views.
 */
package app.module.weather.city.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.module.weather.city.R;

/**
 * Binding of fragment_weather_city: the city page's tool bar with its edit and done buttons, and
 * the city list.
 */
public class FragmentWeatherCityBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ImageView settingBtn;
    public final TextView doneBtn;
    public final RecyclerView recyclerView;

    /**
     * A view the layout lacks leaves its field null.
     */
    public FragmentWeatherCityBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        settingBtn = root.findViewById(R.id.settingBtn);
        doneBtn = root.findViewById(R.id.doneBtn);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    protected void executeBindings() {
    }
}
