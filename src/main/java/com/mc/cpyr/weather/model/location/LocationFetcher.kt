package com.mc.cpyr.weather.model.location

import android.content.Context
import android.location.Geocoder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/** Finds the coordinates of an address with the device's geocoder. */
class LocationFetcher(private val context: Context) {
    class Coordinates(val latitude: String, val longitude: String)

    fun locate(address: String): Single<Coordinates> = Single.fromCallable {
        @Suppress("DEPRECATION")
        val found = Geocoder(context).getFromLocationName(address, 1)?.firstOrNull()
            ?: throw IOException("no location for $address")
        Coordinates(found.latitude.toString(), found.longitude.toString())
    }.subscribeOn(Schedulers.io())
}
