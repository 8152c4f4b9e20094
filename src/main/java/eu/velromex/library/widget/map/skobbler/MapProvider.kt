/*
 * Prepares the Skobbler map SDK for a screen. `setup()` returns a Completable that first asks for
 * location permissions through RxPermissions, plus notification permission on newer Android and
 * background location on Android 10 and later, and then initializes SKMaps. Before initialization,
 * the version code stored in shared preferences is compared with the app's own, and a newer app
 * marks map resources for update. After a successful init, bundled assets are copied into the map
 * resources path, and the class registers itself as the versioning listener, so new-version
 * callbacks arrive at `onNewVersionDetected`.
 */
package eu.velromex.library.widget.map.skobbler

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.skobbler.ngx.SKMaps
import com.skobbler.ngx.SKMapsInitSettings
import com.skobbler.ngx.SKMapsInitializationException
import com.skobbler.ngx.util.logging.SKLogging
import com.skobbler.ngx.versioning.SKVersioningManager
import com.skobbler.ngx.versioning.listeners.SKMapVersioningListener
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions

import eu.velromex.library.utils.ServerTime

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.io.File
import java.io.IOException

import timber.log.Timber

class MapProvider(
    val application: Application,
    private val fragmentActivity: FragmentActivity
) : SKMapVersioningListener {
    /**
     * Editor and prefs stay null until `checkForSDKUpdate` runs inside `initSDK`.
     */
    private var prefsEditor: SharedPreferences.Editor? = null
    private var applicationContext: Context = application.applicationContext
    private val compositeDisposable = CompositeDisposable()
    private val TAG = "MAP_PROVIDER"
    private val PREFS_NAME = "GO_CAB_PREFS"
    private val CURRENT_VERSION_CODE = "CURRENT_VERSION_CODE"
    private var startLibInitTime: Long = 0
    private var prefs: SharedPreferences? = null
    /**
     * Becomes true only when an app upgrade is detected in `checkForSDKUpdate`. It is read later
     * by `copyOtherResources` from the init callback, so the check must run first.
     */
    private var update = false
    /**
     * Kept mutable because the init block may append the notification permission.
     */
    private val permissions: ArrayList<String> = arrayListOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    init {
        // Notification permission is only requested at runtime from API 33 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
    }


    override fun onNewVersionDetected(newVersion: Int) {
        try {
            val versioningManager = SKVersioningManager.getInstance()
            val isMapInitialized = SKMaps.getInstance().isSKMapsInitialized
            // The `&&` short-circuits, so `updateMapsVersion` is only called on an initialized
            // SDK. Otherwise the error toast is shown.
            val isMapUpdated = isMapInitialized && versioningManager.updateMapsVersion(newVersion)
            if (isMapUpdated) {
                Toast.makeText(
                    application,
                    "The map has been updated to version $newVersion", Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    application,
                    "An error occurred in updating the map ", Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: SKMapsInitializationException) {
            // An init exception from the SDK shows the same message as a failed update.
            Toast.makeText(
                application,
                "An error occurred in updating the map ", Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onMapVersionSet(newVersion: Int) {
    }

    override fun onNoNewVersionDetected() {
        Timber.d("[onNoNewVersionDetected] no new version")
    }

    override fun onVersionFileDownloadTimeout() {

    }



    fun setup(): Completable {

        // The body runs once per subscription, so each subscriber repeats the permission requests
        // and the init attempt.
        val setupCompletable = Completable.create { emitter ->
            val rxPermissions = RxPermissions(fragmentActivity)

            // Shared between the per-permission handler and `doFinally`. Any denied permission
            // clears it, which stops the SDK from being initialized.
            var didGranted = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // `concat` subscribes to the background-location request only after the first
                // batch of requests has finished.
                val initialPermissionsObs: Observable<Permission> = when {

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        Observable.concat(
                            rxPermissions.requestEach(*permissions.toTypedArray()),
                            rxPermissions.requestEach(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        )
                    }

                    else -> rxPermissions.requestEach(*permissions.toTypedArray())
                }

                val permissionsDisposable = (
                    initialPermissionsObs.doFinally {
                        if (didGranted) {
                            initSDK(emitter)
                        }
                    }.subscribe(
                        { permission ->
                            if (permission.granted) {
                                Timber.d("Permission granted: $permission")
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // A denial with or without rationale ends the same way: the
                                // Completable fails and init is skipped.
                                didGranted = false
                                emitter.onError(Throwable("One or more needed permissions not granted"))
                            } else {
                                didGranted = false
                                emitter.onError(Throwable("One or more needed permissions not granted"))
                            }
                        },
                        { throwable ->
                            emitter.onError(throwable)
                        }
                    )
                )
                compositeDisposable.add(permissionsDisposable)
                // On cancellation, `remove` also disposes the permission subscription.
                emitter.setCancellable { compositeDisposable.remove(permissionsDisposable) }
            } else {
                // Below API 23 permissions are granted at install, so init starts right away.
                initSDK(emitter)
            }
        }
        return setupCompletable
    }

    private fun initSDK(emitter: CompletableEmitter) {
        SKLogging.enableLogs(true)
        try {
            SKLogging.writeLog(TAG, "Initialize SKMaps", 0)
            // Start time used by the init callback to log how many milliseconds initialization
            // took.
            startLibInitTime = ServerTime.currentTimeMillis()
            val skMapsInitSettings = SKMapsInitSettings()
            // Must run before `initializeSKMaps` so the resource-update flag is already in the
            // settings passed to it.
            checkForSDKUpdate(skMapsInitSettings)
            // Resources are placed in an `SKMaps/` folder under the app's external files
            // directory. The trailing slash matters because later paths are built by plain string
            // concatenation.
            skMapsInitSettings.preferredMapResourcesPath =
                applicationContext.getExternalFilesDir(null).toString() + "/SKMaps/"
            skMapsInitSettings.mapDetailLevel = "full/"

            // Already initialized: completes at once, skipping the asset copy and the version
            // check.
            if (SKMaps.getInstance().isSKMapsInitialized) {
                emitter.onComplete()
                return
            }
            SKMaps.getInstance()
                    .initializeSKMaps(application, MapInitializationListener { isSuccessful ->
                    SKLogging.writeLog(
                            TAG,
                            "SKMaps library initialized isSuccessful= " + isSuccessful + " time= " + (ServerTime.currentTimeMillis() - startLibInitTime),
                            0
                    )
                    if (isSuccessful) {

                        // Assets are copied before the version check starts, on every successful
                        // init.
                        copyOtherResources()
                        if (SKMaps.getInstance().isSKMapsInitialized) {
                            val skVersioningManager = SKVersioningManager.getInstance()
                            skVersioningManager.setMapVersioningListener(this)
                            // Results come back through this class's `SKMapVersioningListener`
                            // methods.
                            skVersioningManager.checkNewVersion(10)
                        }
                        emitter.onComplete()

                    }else if (!isSuccessful)
                        // Failed init fails the Completable returned by `setup`.
                        emitter.onError(Throwable("Map not initialized"))

                }, skMapsInitSettings)
        } catch (t: Throwable) {
            // Any exception thrown while building settings or starting init fails the Completable
            // instead of escaping.
            emitter.onError(t)
        }


    }

    private fun copyOtherResources() {

        // Used as a bare prefix, so it must end with a path separator.
        val mapResourcesPath = SKMaps.getInstance().mapInitSettings.mapResourcesPath

        try {

            // 'GPXTracks'
            var file = File("${mapResourcesPath}GPXTracks")
            // Copies when the folder is missing or an upgrade was detected. For example, after the
            // app goes from version code 5 to 6, existing folders are copied again.
            if (!file.exists() || this.update) {
                if (!file.exists())
                    file.mkdirs()
                MapDemoUtils.copyAssetsToFolder(
                    application.assets,
                    "GPXTracks",
                    "${mapResourcesPath}GPXTracks"
                )
            }

            // 'images'
            file = File("${mapResourcesPath}images")
            if (!file.exists() || this.update) {
                if (!file.exists())
                    file.mkdirs()
                MapDemoUtils.copyAssetsToFolder(
                    application.assets,
                    "images",
                    "${mapResourcesPath}images"
                )
            }

            // 'logFile'
            file = File("${mapResourcesPath}logFile")
            if (!file.exists() || this.update) {
                if (!file.exists())
                    file.mkdirs()
                MapDemoUtils.copyAsset(
                    application.assets,
                    "logFile",
                    "${mapResourcesPath}logFile",
                    "Seattle.log"
                )
            }

            // 'MapCreator'
            file = File("${mapResourcesPath}MapCreator")
            if (!file.exists() || this.update) {
                if (!file.exists())
                    file.mkdirs()
                MapDemoUtils.copyAsset(
                    application.assets,
                    "MapCreator",
                    "${mapResourcesPath}MapCreator",
                    "mapcreatorFile.json"
                )
            }

            // The day and night style folders are rebuilt on every successful init, regardless of
            // the update flag. Both style files come from the `MapCreator` asset folder.
            file = File("${mapResourcesPath}daystyle/")
            if (file.exists()) {
                file.delete()
            }
            file.mkdirs()
            MapDemoUtils.copyAsset(
                application.assets,
                "MapCreator",
                "${mapResourcesPath}daystyle/",
                "daystyle.json"
            )
            file = File("${mapResourcesPath}nightstyle/")
            if (file.exists()) {
                file.delete()
            }
            file.mkdirs()
            MapDemoUtils.copyAsset(
                application.assets,
                "MapCreator",
                "${mapResourcesPath}nightstyle/",
                "nightstyle.json"
            )
        } catch (e: IOException) {
            // A copy failure is only logged, and setup still completes successfully.
            Timber.e(e)
        }

    }


    private fun checkForSDKUpdate(mSkMapsInitSettings: SKMapsInitSettings) {

        prefs = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefsEditor = prefs?.edit()

        // The non-null assertion holds because prefs was assigned just above.
        var storedVersionCode = prefs!!.getInt(CURRENT_VERSION_CODE, 0)
        val appVersionCode = getVersionCode()

        // First run: stores the current code and does not request an update. For example, stored 0
        // and app 7 means 7 is saved and the update flag stays false.
        if (storedVersionCode == 0) {
            prefsEditor?.putInt(CURRENT_VERSION_CODE, appVersionCode)
            prefsEditor?.apply()
        }

        // Example: stored 3 and app 4 means resources are marked for update and 4 is saved with a
        // synchronous `commit`. Equal codes leave everything unchanged.
        if (1 <= storedVersionCode && storedVersionCode < appVersionCode) {
            mSkMapsInitSettings.setMapResourceUpdateRequired(true)
            update = true

            storedVersionCode = appVersionCode
            prefsEditor?.putInt(CURRENT_VERSION_CODE, storedVersionCode)?.commit()
        }
    }

    private fun getVersionCode(): Int {
        // Stays 0 if the package lookup fails. A stored 0 is then rewritten as 0, and no update is
        // ever flagged.
        var versionCode = 0
        try {
            versionCode = application.applicationContext
                .packageManager
                .getPackageInfo(applicationContext.packageName, 0)
                .versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
        }
        return versionCode
    }

}
