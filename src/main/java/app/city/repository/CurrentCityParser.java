/*
 * Parses the JSON stored under "city:current" into a CityInfo; loadCurrentCity maps through
 * INSTANCE, so observeCurrentCity receives either a parsed city or this step's error.
 */
package app.city.repository;

import io.reactivex.rxjava3.functions.Function;

import common.util.json.JsonUtils;

import app.city.feature.data.source.model.CityInfo;

/**
 * <pre>
 * desc：读取到城市；
 * </pre>
 */
final class CurrentCityParser implements Function<String, CityInfo> {


    @Override
    public final CityInfo apply(String it) {

        return JsonUtils.fromJson(it, CityInfo.class);
    }

    public static final CurrentCityParser INSTANCE = new CurrentCityParser();
}
