package core.weather.app.future.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.cpyr.weather.model.widget.PullCoverLayout;

import app.city.feature.data.source.model.CityInfo;
import core.weather.app.future.R;

/**
 * Binding of fragment_future_weather_home: the tool bar with the city and the ads icon, the news
 * header with its back button shown in its place while the news covers the page, and the pull
 * cover over the days list. The city's name is bound to cityName.
 */
public class FragmentFutureWeatherHomeBinding extends ViewDataBinding {
    public final View toolBar;
    public final View cityLayout;
    public final TextView cityName;
    public final TextView ivTopAdsRight;
    public final View newTopLayout;
    public final TextView ivBack;
    public final PullCoverLayout pullCoverLayout;
    public final RecyclerView epoxyList;
    private CityInfo cityInfo;

    public FragmentFutureWeatherHomeBinding(View root) {
        super(root);
        toolBar = root.findViewById(R.id.toolBar);
        cityLayout = root.findViewById(R.id.cityLayout);
        cityName = root.findViewById(R.id.cityName);
        ivTopAdsRight = root.findViewById(R.id.ivTopAdsRight);
        newTopLayout = root.findViewById(R.id.newTopLayout);
        ivBack = root.findViewById(R.id.ivBack);
        pullCoverLayout = root.findViewById(R.id.pullCoverLayout);
        epoxyList = root.findViewById(R.id.epoxyList);
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        cityName.setText(cityInfo == null ? null : cityInfo.getName());
    }
}
