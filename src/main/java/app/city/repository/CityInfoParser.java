/*
 * Parses a JSON string read from the key-value store into one CityInfo;
 * CityRepository.loadLocatedCity maps its read of "city:located" through the shared INSTANCE.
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
final class CityInfoParser implements Function<String, CityInfo> {


    @Override
    public final CityInfo apply(String it) {

        return JsonUtils.fromJson(it, CityInfo.class);
    }

    public static final CityInfoParser INSTANCE = new CityInfoParser();
}
