/*
 * Provides a fixed location through LocationService without real positioning. One Location with
 * constant coordinates is built at construction, and the last-known, cached and update methods all
 * hand back that same object, while GPS state is always reported as on.
 */
package eu.velromex.library.system.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MockLocationServiceImplementation(private val context: Context) : LocationService {
    /**
     * Shared mutable instance: changes made by any caller show up in every later result.
     */
    val location: Location = Location(LocationManager.PASSIVE_PROVIDER)

    init {
        location.latitude = 43.764655
        location.longitude = 23.037210
    }

    override fun getLastKnownLocation(context: Context?): Maybe<Location> {

        return Maybe.create<Location> { emitter ->
            emitter.onSuccess(location)
        }.subscribeOn(Schedulers.io())
    }

    override fun getLastCachedLocation(): Location {
        return location
    }


    override fun getLocationUpdates(minDistance: Float, minTime: Long, context: Context?): Flowable<Location> {

        // Emits the same object every two seconds, first after two seconds, on RxJava's
        // computation scheduler; minDistance and minTime are ignored.
        return Flowable.interval(2, TimeUnit.SECONDS).map { location}
    }

    override fun observeGpsState(minDistance: Float, minTime: Long): Observable<Boolean> {
        // Emits true once and then completes.
        return Observable.just(true).subscribeOn(AndroidSchedulers.mainThread())
    }
}
