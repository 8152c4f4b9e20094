/*
 * Supplies device location through the Google Play services fused location client and exposes it
 * as Rx streams. A one-shot last-known lookup is wrapped in a Maybe. Continuous updates come
 * through a Flowable that ranks each fix against the shared LocationService.currentLocation and
 * stores the winner there. GPS on/off changes come through an Observable fed by the platform
 * LocationManager. Both managers are created lazily on first use, and each subscription to the
 * updates stream rebuilds locationRequest and locationCallback.
 */
package eu.velromex.library.system.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Looper
import androidx.core.location.LocationListenerCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class FusedLocationServiceImplementation(private val context: Context) : LocationService {

    /**
     * Created on first access, so constructing the class does not touch Play services until a
     * stream is subscribed.
     */
    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Reassigned on every subscription to getLocationUpdates and read again when that stream
     * terminates.
     */
    private lateinit var locationCallback: LocationCallback

    private lateinit var locationRequest: LocationRequest

    private val mLocationManager: LocationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun getLastKnownLocation(context: Context?): Maybe<Location> {
        return Maybe
            .create<Location> {
                try {
                    // A null last location and a failed task both end the Maybe empty rather than
                    // with an error; only an exception thrown while starting the request reaches
                    // onError.
                    fusedLocationClient.lastLocation.addOnSuccessListener { l ->
                        if (l != null) it.onSuccess(l)
                        else it.onComplete()
                    }.addOnFailureListener { _ ->
                        it.onComplete()
                    }
                } catch (e: Exception) {
                    it.onError(e)
                }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun getLastCachedLocation(): Location? = LocationService.currentLocation


    override fun getLocationUpdates(
        minDistance: Float,
        minTime: Long,
        context: Context?
    ): Flowable<Location> {

        // The request uses minTime as both the normal and the minimum interval and drops fixes
        // closer than minDistance. LATEST keeps only the newest undelivered result when the
        // subscriber falls behind.
        return Flowable.create<LocationResult>({ emitter ->
            locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, minTime)
                .setWaitForAccurateLocation(true)
                .setMinUpdateDistanceMeters(minDistance)
                .setMinUpdateIntervalMillis(minTime)
                .setGranularity(Granularity.GRANULARITY_FINE)
                .build()

            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    emitter.onNext(locationResult)
                }
            }
            // Results are delivered on the main looper, so onNext runs on the main thread whatever
            // scheduler subscribes.
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
            // Copied to a local so that cancelling this subscription removes its own callback even
            // after a later subscription has replaced the field.
            val callback = locationCallback
            emitter.setCancellable { fusedLocationClient.removeLocationUpdates(callback) }
        }, BackpressureStrategy.LATEST).doOnTerminate {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
            .filter { it.lastLocation != null }
            .map {
                Timber.d(it.toString())
                // Each fix is ranked against the shared cache, so the stream can repeat the cached
                // fix when the new one loses. For example, with a cached accuracy of 20 and a new
                // fix 30 s later with accuracy 50, accuracyDelta is 30. The new fix is newer, less
                // accurate, but within 200, so if both fixes share a provider the new one wins. At
                // accuracy 250 the delta is 230 and the cached fix is emitted again.
                LocationService.currentLocation =
                    LocationService.getBetterLocation(it.lastLocation!!, LocationService.currentLocation)
                LocationService.currentLocation
            }
    }

    override fun observeGpsState(minDistance: Float, minTime: Long): Observable<Boolean> {
        // Looked up once when the method is called, so on a device without GPS every subscription
        // errors at once.
        val gpsProvider: LocationProvider? = mLocationManager.getProvider(LocationManager.GPS_PROVIDER)
        return Observable.create<Boolean> { emitter ->
            if (gpsProvider == null) {
                emitter.onError(RuntimeException("Gps provider not found for this device"))
            } else {
                // The current enabled state is emitted first, and the listener reports later
                // changes.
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
                try {
                    // Registering for GPS updates is what makes the platform call
                    // onProviderEnabled and onProviderDisabled; the fixes themselves are ignored.
                    // The stream is subscribed on the main thread so that this call, which takes
                    // no looper, has one to deliver on.
                    mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        minTime,
                        minDistance,
                        mLocationListener
                    )
                    emitter.setCancellable { mLocationManager.removeUpdates(mLocationListener) }
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

}
