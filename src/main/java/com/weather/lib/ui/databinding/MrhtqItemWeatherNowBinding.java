/*
 * Holds the views of the real-time card, each found by id once in the constructor. executeBindings
 * is empty, so the binding computes nothing and every view is set from outside.
 */
package com.weather.lib.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weather.lib.ui.R;

/** Binding of mrhtq_item_weather_now, the real-time card; HomeItemRealView writes its views. */
public class MrhtqItemWeatherNowBinding extends ViewDataBinding {
    /**
     * Each field is null when the inflated layout has no view with its id, because findViewById
     * returns null there.
     */
    public final TextView mrhtqNowTempTv;
    public final TextView mrhtqSpeakBtn;
    public final TextView mrhtqVideoBtn;
    public final TextView mrhtqWeatherNameTv;
    public final TextView mrhtqWinTv;
    public final TextView mrhtqWinLvTv;
    public final TextView mrhtqHumidityTv;
    /**
     * The air-quality badge. updateAQI finds it by this same id through its card's parent, so the
     * id and the badge's place in the layout must stay in step with that lookup.
     */
    public final TextView mrhtqExcellentTv;
    public final TextView tipView;
    /**
     * The card layout; updateAQI takes a card LinearLayout like this and searches the card's
     * parent for the badge.
     */
    public final LinearLayout mrhtqCardLayout;
    public final TextView mrhtqTextview2;
    public final ImageView mrhtqNowWeatherIv;
    public final TextView mrhtqWeatherNowNameTv;
    public final TextView mrhtqTempRangTv;
    /**
     * A second icon, name and temperature-range group, looked up the same way as the first.
     */
    public final ImageView mrhtqNowWeatherIv2;
    public final TextView mrhtqWeatherNowNameTv2;
    public final TextView mrhtqTempRangTv2;

    /**
     * All lookups run against root, so root must be the inflated card layout.
     */
    public MrhtqItemWeatherNowBinding(View root) {
        super(root);
        mrhtqNowTempTv = root.findViewById(R.id.mrhtq_now_temp_tv);
        mrhtqSpeakBtn = root.findViewById(R.id.mrhtq_speak_btn);
        mrhtqVideoBtn = root.findViewById(R.id.mrhtq_video_btn);
        mrhtqWeatherNameTv = root.findViewById(R.id.mrhtq_weather_name_tv);
        mrhtqWinTv = root.findViewById(R.id.mrhtq_win_tv);
        mrhtqWinLvTv = root.findViewById(R.id.mrhtq_win_lv_tv);
        mrhtqHumidityTv = root.findViewById(R.id.mrhtq_humidity_tv);
        mrhtqExcellentTv = root.findViewById(R.id.mrhtq_excellent_tv);
        tipView = root.findViewById(R.id.tip_view);
        mrhtqCardLayout = root.findViewById(R.id.mrhtq_card_layout);
        mrhtqTextview2 = root.findViewById(R.id.mrhtq_textview2);
        mrhtqNowWeatherIv = root.findViewById(R.id.mrhtq_now_weather_iv);
        mrhtqWeatherNowNameTv = root.findViewById(R.id.mrhtq_weather_now_name_tv);
        mrhtqTempRangTv = root.findViewById(R.id.mrhtq_temp_rang_tv);
        mrhtqNowWeatherIv2 = root.findViewById(R.id.mrhtq_now_weather_iv2);
        mrhtqWeatherNowNameTv2 = root.findViewById(R.id.mrhtq_weather_now_name_tv2);
        mrhtqTempRangTv2 = root.findViewById(R.id.mrhtq_temp_rang_tv2);
    }

    /**
     * There are no binding expressions, so pending bindings have nothing to do.
     */
    @Override
    protected void executeBindings() {
    }
}
