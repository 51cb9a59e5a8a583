/*
 * Handles a tap on a city row in the edit list: unless the tapped city's name equals the current
 * city's name in CityRepository, that city is removed from the repository's list.
 */
package com.mc.cpyr.mrhtq.ui.city;

import android.view.View;

import app.base.common.core.arch.resource.Resource;
import app.framework.mvvm.base.BaseItemBinder;
import app.city.repository.CityRepository;
import app.city.feature.data.source.model.CityInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CityItemClickListener
        implements BaseItemBinder.OnItemClickListener<CityInfo> {

    @Override
    public void onItemClick(View view, int position, CityInfo city) {
        String currentName;
        CityRepository manager = CityRepository.INSTANCE;
        Resource<CityInfo> current = manager.getCurrentCityData().getValue();
        CityInfo currentCity;
        if (current != null && (currentCity = current.getData()) != null) {
            currentName = currentCity.getName();
        } else {
            // With no current city data the name is null, so any city with a non-null name can be
            // removed.
            currentName = null;
        }

        // 当前城市不可删除；列表第一项为定位城市
        if (!Intrinsics.areEqual(city.getName(), currentName)) {
            // The location row sits at position 0, so row 3 removes index 2 of the saved list.
            manager.removeCityAt(position - 1);
        }

    }
}
