/*
 * Fills in missing coordinates for a city as an RxJava flatMap step. A city that already has a
 * location passes straight through. Otherwise its address is geocoded and the result is written
 * into the city before the city is emitted.
 */
package com.mc.cpyr.mrhtq.ui.home

import app.base.common.util.android.context.AppContext
import app.base.common.core.log.vlog.VLog.d as trackLog
import app.city.feature.data.source.model.CityInfo
import com.mc.cpyr.weather.model.location.LocationFetcher
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 城市缺少坐标时按地址补全经纬度
 */
class CityLocationMapper(private val city: CityInfo) :
    Function<CityInfo, ObservableSource<out CityInfo>> {

    override fun apply(cityInfo: CityInfo): ObservableSource<out CityInfo> {

        if (cityInfo.hasLocation()) {
            return Observable.just(cityInfo)
        } else {
            trackLog("request city location: $city")
            // The address comes from the constructor's city, while the coordinates are written
            // onto the apply argument. bindCityInfo passes the same instance for both.
            return LocationFetcher(AppContext.get())
                .locate(city.address)
                .map {
                    cityInfo.latitude = it.latitude
                    cityInfo.longitude = it.longitude
                    trackLog("city location fetched: $city, ${cityInfo.latitude}, ${cityInfo.longitude}")
                    cityInfo
                }
                .toObservable()
        }
    }

}
