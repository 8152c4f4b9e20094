package eu.velromex.library.system.location

import android.content.Context
import android.location.Location
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable

interface LocationService {

    companion object {
        /**
         * Durations are milliseconds and distances are meters. TWO_MINUTES and ONE_MINUTE are Int,
         * so they widen to Long when compared with Location.time.
         */
        const val TWO_MINUTES = 1000 * 60 * 2

        const val ONE_MINUTE = 1000 * 60

        const val TEN_METERS  = 10

        const val ONE_SECOND =  1000L

        const val TWO_SECONDS = 2000L

        const val TEN_SECONDS = 10000L

        const val FIVE_METERS = 5f

        /**
         * This is the shared cache behind getLastCachedLocation. Both implementations'
         * getLocationUpdates write to it, and it stays null until the first update arrives.
         */
        internal var currentLocation: Location? = null

        fun getBetterLocation(newLocation: Location, currentBestLocation: Location?): Location {
            if (currentBestLocation == null) {
                // A new location is always better than no location
                return newLocation
            }

            // Check whether the new location fix is newer or older
            val timeDelta = newLocation.time - currentBestLocation.time
            // Location.time is in ms. For example, a delta of 150000 is more than 120000, so the
            // new fix wins no matter its accuracy.
            val isSignificantlyNewer = timeDelta > TWO_MINUTES
            val isSignificantlyOlder = timeDelta < -TWO_MINUTES
            val isNewer = timeDelta > 0

            // If it's been more than two minutes since the current location, use the new location
            // because the user has likely moved
            if (isSignificantlyNewer) {
                return newLocation
                // If the new location is more than two minutes older, it must be worse
            } else if (isSignificantlyOlder) {
                return currentBestLocation
            }

            // Check whether the new location fix is more or less accurate
            val accuracyDelta = (newLocation.accuracy - currentBestLocation.accuracy).toInt()
            val isLessAccurate = accuracyDelta > 0
            val isMoreAccurate = accuracyDelta < 0
            // Accuracy is a radius in meters, so a larger value means a worse fix. The delta is
            // truncated by toInt: 250.7 minus 40 gives 210, which counts as significantly less
            // accurate.
            val isSignificantlyLessAccurate = accuracyDelta > 200

            // Check if the old and new location are from the same provider
            val isFromSameProvider = if (newLocation.provider == null)
                // Two fixes with null providers count as coming from the same provider.
                currentBestLocation.provider == null else newLocation.provider == currentBestLocation.provider

            // Determine location quality using a combination of timeliness and accuracy
            return if (isMoreAccurate) {
                newLocation
            } else if (isNewer && !isLessAccurate) {
                newLocation
            } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                newLocation
            } else currentBestLocation
        }
    }

    fun getLastKnownLocation(context: Context? = null): Maybe<Location>

    fun getLastCachedLocation(): Location?

    fun getLocationUpdates(minDistance: Float = FIVE_METERS, minTime: Long = TWO_SECONDS, context: Context? = null): Flowable<Location>

    fun observeGpsState(minDistance: Float = FIVE_METERS, minTime: Long = ONE_SECOND) : Observable<Boolean>
}
