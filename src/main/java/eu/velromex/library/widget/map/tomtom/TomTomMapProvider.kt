/*
 * Requests location, storage and phone-state permissions through RxPermissions and reports the
 * outcome through the Completable returned by setup. On API 29 and above, the foreground set is
 * requested first and background location after it. Below API 23, no runtime request is made. The
 * permission Single is kept in compositeDisposable, and cancelling the Completable removes it from
 * there.
 */
package eu.velromex.library.widget.map.tomtom

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TomTomMapProvider(
  val context: Context,
  private val fragmentActivity: FragmentActivity
) {
  private val compositeDisposable = CompositeDisposable()

  private val permissions = arrayListOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.READ_PHONE_STATE
  )

  /**
   * Completes the emitter without further work; each successful path through setup ends here.
   */
  private fun initSDK(emitter: CompletableEmitter) = emitter.onComplete()

  fun setup() = Completable.create { emitter ->
    val rxPermissions = RxPermissions(fragmentActivity)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      var didGranted = true

      val singlePermissions: Single<Boolean> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        rxPermissions
          .request(*permissions.toTypedArray())
          .flatMap {
            // Runs after the first batch's combined result, whatever it was, so only the
            // background-location result is passed on.
            rxPermissions.request(locationBackgroundPermission)
          }
          .firstOrError()
      } else {
        rxPermissions
          .request(*permissions.toTypedArray())
          .firstOrError()
      }

      val disposable = singlePermissions
        .doFinally {
          if (didGranted) initSDK(emitter)
        }
        .subscribe({
          // A false result clears didGranted so the doFinally step does not call initSDK after
          // onError has been emitted.
          if (!it) {
            didGranted = false
            emitter.onError(Throwable("One or more needed permissions not granted"))
          }
        }, {
          emitter.onError(it)
        })
      compositeDisposable.add(disposable)
      emitter.setCancellable { compositeDisposable.remove(disposable) }
    } else {
      initSDK(emitter)
    }
  }

  private val locationBackgroundPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION
}
