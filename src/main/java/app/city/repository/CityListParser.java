/*
 * Parses the JSON stored under "cities:added" into a list of CityInfo; loadCityList maps its
 * Single through INSTANCE before CityListSaver receives the list.
 */
package app.city.repository;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

import common.util.json.JsonUtils;

import app.city.feature.data.source.model.CityInfo;

final class CityListParser implements Function<String, List<CityInfo>> {


    @Override
    public final List<CityInfo> apply(String it) {
        return JsonUtils.fromJsonList(it, CityInfo.class);
    }

    public static final CityListParser INSTANCE = new CityListParser();
}
