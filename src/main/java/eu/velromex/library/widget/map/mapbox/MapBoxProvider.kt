/*
 * Asks the user for location permissions and reports the outcome as a Completable. On API 33 and
 * later the notification permission is requested as well, and on API 29 and later background
 * location follows in a second request. The Completable completes once every request has ended
 * with nothing denied. It fails on the first denied permission. Request subscriptions are kept in
 * a shared CompositeDisposable.
 */
package eu.velromex.library.widget.map.mapbox

import android.Manifest
import android.content.Context
import android.os.Build

import androidx.fragment.app.FragmentActivity

import com.tbruyelle.rxpermissions3.RxPermissions

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * MapboxProvider - is used for initialize MapBox SDK
 *
 * @constructor Create MapboxProvider
 * @property context - base context
 * @property fragmentActivity - activity used to request the permissions
 */
open class MapBoxProvider(
    val context: Context,
    val fragmentActivity: FragmentActivity
) {
    private val compositeDisposable = CompositeDisposable()
    /**
     * On API 33+ the notification permission is added here, so it is asked in the same batch as
     * fine and coarse location.
     */
    private val permissions = arrayListOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ).also {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.add(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Setup - will create Completable which initialize MapBox SDK
     *
     * @return - Completable
     */
    fun setup(): Completable = Completable.create { emitter ->
        val rxPermissions = RxPermissions(fragmentActivity)

        // Stays true until the first denial, so only one error is emitted and doFinally does not
        // also complete the emitter.
        var hasResult = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Background location has to be requested separately, after the foreground permissions
            val observable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // concat subscribes to the background request only after the foreground batch
                // finishes, so it is asked once those answers exist.
                Observable.concat(
                    rxPermissions.requestEach(*permissions.toTypedArray()),
                    rxPermissions.requestEach(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                )
            } else {
                rxPermissions.requestEach(*permissions.toTypedArray())
            }
            compositeDisposable.add(
                observable
                    .doFinally {
                        if (hasResult) {
                            initSDK(emitter)
                        }
                    }
                    .subscribe(
                        {
                            // RxPermissions emits one result per permission. The first refusal
                            // fails the Completable, and later results are ignored.
                            if (!it.granted && hasResult) {
                                hasResult = false
                                emitter.onError(MapBoxPermissionException("Permission ${it.name} is denied"))
                            }
                        },
                        {
                            emitter.onError(MapBoxInitializationException(it))
                        }
                    )
            )
        } else {
            // Below API 23 permissions are granted at install time, so there is nothing to ask.
            initSDK(emitter)
        }
    }

    /**
     * Only completes the emitter. It is reached after all requests end without a denial, or
     * directly below API 23.
     */
    private fun initSDK(emitter: CompletableEmitter) {
        emitter.onComplete()
    }
}
