/*
 * locate wraps one blocking HTTP GET in a Single that runs on the io scheduler. The address is
 * URL-encoded into the query, and the lat and lon fields of the JSON reply become Coordinates.
 */
package com.mc.cpyr.weather.model.location

import android.content.Context
import app.common.frame.base.ui.config.Settings
import com.google.gson.JsonParser
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Finds the coordinates of an address with the geocoding service at Settings.serverAddress(). */
class LocationFetcher(private val context: Context) {
    /**
     * Kept as the strings the service sends, not parsed to numbers.
     */
    class Coordinates(val latitude: String, val longitude: String)

    fun locate(address: String): Single<Coordinates> = Single.fromCallable {
        val url = URL(Settings.serverAddress() + "/v1/geocode?address=" + URLEncoder.encode(address, "UTF-8"))
        val connection = url.openConnection() as HttpURLConnection
        /**
         * 5 s each for connecting and for reading; a timeout errors the Single.
         */
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        try {
            // Any status other than 200 errors the Single with an IOException.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("no location for $address")
            val place = connection.inputStream.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
            // A reply without lat or lon fails here, which also reaches the subscriber as an
            // error.
            Coordinates(place.get("lat").asString, place.get("lon").asString)
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect()
        }
    }.subscribeOn(Schedulers.io())
}
