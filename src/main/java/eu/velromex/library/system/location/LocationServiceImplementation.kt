/*
 * Supplies device location from the platform LocationManager alone, behind the same Rx interface
 * as the fused implementation. The last-known lookup scans every provider's cached fix and keeps
 * one chosen through LocationService.getBetterLocation. The updates stream registers one listener
 * on every provider except passive, ranks each fix against the shared
 * LocationService.currentLocation and emits the stored winner. The GPS stream reports on/off
 * changes. All of them work through the one LocationManager fetched at construction. A private
 * helper builds a coarse Location from a JSON web lookup made with Volley.
 */
package eu.velromex.library.system.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.location.LocationProvider
import androidx.core.location.LocationListenerCompat
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import timber.log.Timber

/**
 * Lint's permission check is off for the whole class; the calls that read or register locations
 * sit in try blocks that pass exceptions to onError.
 */
@SuppressLint("MissingPermission")
internal class LocationServiceImplementation(private val ctx: Context) : LocationService {

    private val mLocationManager: LocationManager =
        ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override fun getLastKnownLocation(context: Context?): Maybe<Location> {
        return Maybe.create<Location> { emitter ->
            try {
                // The false argument lists providers whether or not they are enabled, and
                // providers with no cached fix are skipped. For example, if gps has no fix and
                // network has one, the network fix is kept. The Maybe completes empty only when no
                // provider has a fix.
                val providers: List<String> = mLocationManager.getProviders(false)
                var bestLocation: Location? = null
                for (provider in providers) {
                    val l = mLocationManager.getLastKnownLocation(provider) ?: continue
                    bestLocation = bestLocation?.let { LocationService.getBetterLocation(it, l) } ?: l
                }
                if (bestLocation == null) emitter.onComplete()
                else emitter.onSuccess(bestLocation)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Returns the location last cached by the location updates.
     */
    override fun getLastCachedLocation(): Location? {
        return LocationService.currentLocation
    }

    override fun getLocationUpdates(minDistance: Float, minTime: Long, context: Context?): Flowable<Location> {
        return Flowable.create<Location>({ emitter ->
            val mLocationListener: LocationListenerCompat = object : LocationListenerCompat {

                // Fixes from every registered provider feed one ranking, so GPS and network
                // results merge into a single stream. The value is non-null here because
                // getBetterLocation always returns a Location.
                override fun onLocationChanged(location: Location) {
                    LocationService.currentLocation =
                        LocationService.getBetterLocation(location, LocationService.currentLocation)
                    emitter.onNext(LocationService.currentLocation!!)
                }

                override fun onProviderEnabled(provider: String) {
                    try {
                        // When a provider is switched on, the same listener is registered for it
                        // again with the same thresholds; a failure ends the stream.
                        mLocationManager.requestLocationUpdates(provider, minTime, minDistance, this)
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }

                override fun onProviderDisabled(provider: String) {
                }
            }
            // Installed before any registration, so a provider that fails and ends the stream
            // still has the listener removed from those already registered.
            emitter.setCancellable { mLocationManager.removeUpdates(mLocationListener) }
            // Passive is left out, so only providers that produce their own fixes are requested;
            // disabled providers are requested as well.
            mLocationManager.getProviders(false)
                .minus(LocationManager.PASSIVE_PROVIDER).forEach { provider ->
                    try {
                        mLocationManager.requestLocationUpdates(provider, minTime, minDistance, mLocationListener)
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }
        }, BackpressureStrategy.LATEST)
    }

    override fun observeGpsState(minDistance: Float, minTime: Long): Observable<Boolean> {
        val gpsProvider: LocationProvider? = mLocationManager.getProvider(LocationManager.GPS_PROVIDER)
        return Observable.create<Boolean> { emitter ->
            if (gpsProvider == null) {
                emitter.onError(RuntimeException("Gps provider not found for this device"))
            } else {
                emitter.onNext(mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                val mLocationListener = object : LocationListenerCompat {
                    override fun onLocationChanged(location: Location) {
                        // only the provider state is observed
                    }

                    override fun onProviderEnabled(provider: String) {
                        emitter.onNext(true)
                    }

                    override fun onProviderDisabled(provider: String) {
                        emitter.onNext(false)
                    }
                }
                // Set before registering, so a failed registration also removes the listener when
                // the error ends the stream.
                emitter.setCancellable { mLocationManager.removeUpdates(mLocationListener) }
                try {
                    // The observable is subscribed on the main thread, which gives this
                    // looper-less call a thread to deliver provider changes on.
                    mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        minTime,
                        minDistance,
                        mLocationListener
                    )
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A new Volley queue is built for each subscription. A network error ends the Maybe with that
     * error, while a null body or unparsable JSON logs and completes it empty.
     */
    private fun getLocationFromIp(context: Context) : Maybe<Location> = Maybe.create {
        val queue = Volley.newRequestQueue(context)
        val errorListener = Response.ErrorListener { error ->
            it.onError(error)
        }
        val stringRequest = StringRequest(Request.Method.GET, "https://freegeoip.app/json/",
            Response.Listener<String> { response ->
                try {

                    if (response == null) {
                        it.onComplete()
                    } else {
                        // The fix is labelled with the passive provider name and given a fixed
                        // accuracy of 3000. Its time is never set and stays 0, so
                        // getBetterLocation treats it as far older than any real timed fix.
                        val location = Location(LocationManager.PASSIVE_PROVIDER)
                        val obj = JSONObject(response)
                        val latitude = obj.getDouble("latitude")
                        val longitude = obj.getDouble("longitude")
                        location.latitude = latitude
                        location.longitude = longitude
                        location.accuracy = 3000f
                        it.onSuccess(location)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    it.onComplete()
                }
            },
            errorListener)
        queue.add(stringRequest)
    }
}
