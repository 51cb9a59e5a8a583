package app.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.weather.R;

/** Binding of dialog_weather_redpack, the red packet follow-up dialog: its close and open buttons. */
public class DialogWeatherRedpackBinding extends ViewDataBinding {
    public final TextView closeButton;
    public final TextView openButton;

    public DialogWeatherRedpackBinding(View root) {
        super(root);
        closeButton = root.findViewById(R.id.close_button);
        openButton = root.findViewById(R.id.open_button);
    }

    public static DialogWeatherRedpackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_weather_redpack, parent, attachToParent);
    }

    @Override
    protected void executeBindings() {
    }
}
