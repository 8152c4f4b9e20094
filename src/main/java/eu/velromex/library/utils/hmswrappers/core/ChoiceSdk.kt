package eu.velromex.library.utils.hmswrappers.core

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Chooses which mobile service backs the maps: the first of the given services that the device
 * has, or the first given when it has none of them.
 */
object ChoiceSdk {

    private const val HMS_CORE_PACKAGE = "com.huawei.hwid"

    @Volatile
    var mobileService: MobileService? = null
        private set

    fun init(context: Context, services: List<MobileService>) {
        mobileService = services.firstOrNull { isAvailable(context, it) } ?: services.firstOrNull()
    }

    fun isAvailable(context: Context, service: MobileService): Boolean = when (service) {
        MobileService.GMS ->
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        MobileService.HMS -> try {
            context.packageManager.getPackageInfo(HMS_CORE_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
