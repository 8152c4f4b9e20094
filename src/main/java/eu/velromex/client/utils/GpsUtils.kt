/*
 * Asks the user to turn on GPS from a fragment. The constructor builds a high-accuracy location
 * settings request once. turnGPSOn first checks the GPS provider directly. If it is off, it asks
 * the Play services settings client to check that request. Success reports true and cancellation
 * reports false. A resolvable failure launches the system dialog through the caller's launcher,
 * and its outcome arrives at the caller's launcher result, not at onGpsListener.
 */
package eu.velromex.client.utils

import android.content.Context
import android.location.LocationManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import timber.log.Timber

class GpsUtils(private val fragment: Fragment) {
    /**
     * requireContext throws if the fragment is not attached, so this class can only be built once
     * the fragment has a context.
     */
    private val mSettingsClient: SettingsClient = LocationServices.getSettingsClient(fragment.requireContext())
    private val locationManager: LocationManager = fragment.requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private lateinit var mLocationSettingsRequest: LocationSettingsRequest
    private val locationRequest = LocationRequest.create()

    init {
        locationRequest.priority = Priority.PRIORITY_HIGH_ACCURACY
        // Updates are wanted every 10 s (10000 ms) and accepted as often as every 2 s (2000 ms).
        locationRequest.interval = 10 * 1000.toLong()
        locationRequest.fastestInterval = 2 * 1000.toLong()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        mLocationSettingsRequest = builder.build()
        builder.setAlwaysShow(true)

    }

    fun turnGPSOn(
        requestLauncher: ActivityResultLauncher<IntentSenderRequest>,
        onGpsListener: OnGpsListener?
    ) {
        // When the provider is already on, the settings check is skipped and true is reported at
        // once.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onGpsListener?.gpsStatus(true)
        } else {
            mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(fragment.requireActivity()) {
                    onGpsListener?.gpsStatus(true)
                }
                .addOnCanceledListener(fragment.requireActivity()) {
                    onGpsListener?.gpsStatus(false)
                }
                .addOnFailureListener{ e ->
                    when ((e as ApiException).statusCode) {
                        // Only these two status codes are handled; for any other failure code,
                        // nothing is reported.
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            // The callback can arrive after the fragment is detached, so the
                            // dialog is launched only while it is still added.
                            if(fragment.isAdded) {
                                val rae = e as ResolvableApiException
                                val intentSenderRequest =
                                    IntentSenderRequest.Builder(rae.resolution.intentSender).build()
                                requestLauncher.launch(intentSenderRequest)
                            }
                        } catch (sie: Exception) {
                            Timber.i("PendingIntent unable to execute request.")
                        }
                        // This status cannot be resolved by a dialog, so it is only logged.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Timber.e("Location settings are inadequate, and cannot be " + "fixed here. Fix in Settings.")
                    }
                }
        }
    }

    /**
     * Receives true when GPS is on or the settings check passes, and false when the check is
     * cancelled.
     */
    interface OnGpsListener {
        fun gpsStatus(isGPSEnable: Boolean)
    }
}
