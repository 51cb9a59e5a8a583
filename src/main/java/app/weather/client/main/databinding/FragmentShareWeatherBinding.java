/*
 * Binds the share page. The constructor finds each view by id, and two bound values, an
 * HourlyWeather and a city name, fill the city and weather texts. Each setter only stores its
 * value and calls requestRebind. executeBindings then writes both texts from the stored fields, so
 * the order of the setter calls does not matter. The QR image view and the buttons are public, so
 * the owner fills and wires them.
 */
package app.weather.client.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.weather.client.main.R;
import app.weather.forecast.HourlyWeather;

/** Binding of fragment_share_weather, the share page: city, weather, QR code and share buttons. */
public class FragmentShareWeatherBinding extends ViewDataBinding {
    public final ConstraintLayout clShareLayout;
    public final TextView shareCity;
    public final TextView shareWeather;
    public final ImageView ivShareQrcode;
    public final TextView btnClose;
    public final TextView btnShareSession;
    public final TextView btnShareTimeline;
    private HourlyWeather wrap;
    private String cityName;

    public FragmentShareWeatherBinding(View root) {
        super(root);
        clShareLayout = root.findViewById(R.id.cl_share_layout);
        shareCity = root.findViewById(R.id.share_city);
        shareWeather = root.findViewById(R.id.share_weather);
        ivShareQrcode = root.findViewById(R.id.iv_share_qrcode);
        btnClose = root.findViewById(R.id.btn_close);
        btnShareSession = root.findViewById(R.id.btn_share_session);
        btnShareTimeline = root.findViewById(R.id.btn_share_timeline);
    }

    public static FragmentShareWeatherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_share_weather, parent, attachToParent);
    }

    public void setWrap(HourlyWeather wrap) {
        this.wrap = wrap;
        requestRebind();
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        shareCity.setText(cityName);
        // A null wrap clears the weather text. Otherwise, temperature "23", weatherName "Cloudy",
        // tempMin "18" and tempMax "26" give "23° Cloudy  18°/26°", with two spaces before the
        // range. A null field inside wrap prints as "null".
        shareWeather.setText(wrap == null ? null : wrap.getTemperature() + "° " + wrap.getWeatherName()
                + "  " + wrap.getTempMin() + "°/" + wrap.getTempMax() + "°");
    }
}
