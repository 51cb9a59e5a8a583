/*
 * Looks up each view of the weather home layout by id once, in the constructor, and exposes them
 * as final fields. The news bar's two views are grouped in a nested holder resolved from the same
 * root. The only bound value is the city. setCityInfo stores it and asks for a rebind, and
 * executeBindings later writes the city's name into the location label.
 */
package com.mc.cpyr.mrhtq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.city.feature.data.source.model.CityInfo;
import com.mc.cpyr.mrhtq.R;
import com.mc.cpyr.mrhtq.ui.home.view.HomeCardView;
import com.mc.cpyr.mrhtq.ui.home.view.HomeDaysCard;
import com.mc.cpyr.mrhtq.ui.home.view.HomeHoursCard;
import com.mc.cpyr.mrhtq.ui.home.view.HomeItemRealView;
import com.mc.cpyr.mrhtq.ui.home.view.HomeLifeCard;
import com.mc.cpyr.mrhtq.ui.home.view.HomeRealInfoView;
import com.mc.cpyr.mrhtq.ui.home.view.WeatherAwardView;
import com.mc.cpyr.weather.model.widget.CoverScrollView;

/** Binding of mrhtq_fragment_weather_home, the weather home: its cards, top bar and the city it shows. */
public class MrhtqFragmentWeatherHomeBinding extends ViewDataBinding {
    /**
     * Each field is null if its id is absent from the given root, since findViewById returns null
     * then.
     */
    public final SwipeRefreshLayout refreshing;
    public final CoverScrollView coverScrollView;
    public final HomeItemRealView homeItemReal;
    public final HomeRealInfoView homeRealInfo;
    public final HomeCardView homeNewsCard1;
    public final HomeHoursCard homeItemHours;
    public final HomeDaysCard homeItemDays;
    public final HomeCardView homeNewsCard2;
    public final HomeLifeCard homeItemLife;
    public final FrameLayout mrhtqHomeNews;
    public final View topBgView;
    public final LinearLayout homeTopBar;
    public final LinearLayout homeTopLocationLayout;
    public final ImageView homeTopLocationIv;
    public final TextView selectedLocation;
    public final TextView homeTopRedIv;
    public final ImageView homeTopShareIv;
    public final ImageView homeTopSettingIv;
    /**
     * This is not a view but a holder for the news bar's two views, found under the same root as
     * the rest.
     */
    public final TopNewsBar topNewsBar;
    public final WeatherAwardView mrhtqWeatherAwardView;
    /**
     * The only bound state; it stays null until setCityInfo is called.
     */
    private CityInfo cityInfo;

    /** The news page's bar with its back button. */
    public static final class TopNewsBar {
        public final LinearLayout newTopLayout;
        public final TextView newTopBack;

        TopNewsBar(View root) {
            // Both views are searched under the given root; either one is null if its id is
            // missing there.
            newTopLayout = root.findViewById(R.id.new_top_layout);
            newTopBack = root.findViewById(R.id.new_top_back);
        }
    }

    public MrhtqFragmentWeatherHomeBinding(View root) {
        super(root);
        refreshing = root.findViewById(R.id.refreshing);
        coverScrollView = root.findViewById(R.id.cover_scroll_view);
        homeItemReal = root.findViewById(R.id.home_item_real);
        homeRealInfo = root.findViewById(R.id.home_real_info);
        homeNewsCard1 = root.findViewById(R.id.home_news_card1);
        homeItemHours = root.findViewById(R.id.home_item_hours);
        homeItemDays = root.findViewById(R.id.home_item_days);
        homeNewsCard2 = root.findViewById(R.id.home_news_card2);
        homeItemLife = root.findViewById(R.id.home_item_life);
        mrhtqHomeNews = root.findViewById(R.id.mrhtq_home_news);
        topBgView = root.findViewById(R.id.top_bg_view);
        homeTopBar = root.findViewById(R.id.home_top_bar);
        homeTopLocationLayout = root.findViewById(R.id.home_top_location_layout);
        homeTopLocationIv = root.findViewById(R.id.home_top_location_iv);
        selectedLocation = root.findViewById(R.id.selected_location);
        homeTopRedIv = root.findViewById(R.id.home_top_red_iv);
        homeTopShareIv = root.findViewById(R.id.home_top_share_iv);
        homeTopSettingIv = root.findViewById(R.id.home_top_setting_iv);
        // Built from the same root as the other fields, so the bar's ids must be part of this
        // layout.
        topNewsBar = new TopNewsBar(root);
        mrhtqWeatherAwardView = root.findViewById(R.id.mrhtq_weather_award_view);
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
        // requestRebind schedules executeBindings instead of setting the text at once, so several
        // quick changes lead to one update.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null city clears the label instead of leaving the last name shown.
        selectedLocation.setText(cityInfo == null ? null : cityInfo.getName());
    }
}
