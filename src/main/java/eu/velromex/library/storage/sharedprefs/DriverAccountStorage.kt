/*
 * Declares the driver account store. It reads, saves, patches and removes the account, keeps a
 * saved hired flag, and can reset the preferences.
 */
package eu.velromex.library.storage.sharedprefs

import eu.velromex.library.repository.model.account.FlexiCommission
import eu.velromex.library.storage.dao.DriverAccountDao
import eu.velromex.library.storage.dao.OrderDistanceRangeDao
import eu.velromex.library.storage.dao.TariffsDao
import eu.velromex.library.storage.dao.VehicleDao
import eu.velromex.library.storage.dao.WelcomeBannerDao

interface DriverAccountStorage {
    fun readAccount(): DriverAccountDao
    fun saveAccount(driverAccountDao: DriverAccountDao)
    /**
     * The last hired state has its own set, read and clear calls, separate from updateAccount.
     */
    fun setLastHiredState(hired: Boolean)
    fun readLastHiredState(): Boolean
    fun clearLastHiredState()
    /**
     * Every parameter defaults to null, so callers name only the fields they want to change. It
     * covers driver-only data such as vehicle, tariff, flexi commissions and order distance range.
     * Here cancelReasons is a plain list, not the map used for clients.
     */
    fun updateAccount(
        firstName: String? = null,
        lastName: String? = null,
        email: String? = null,
        phone: String? = null,
        photoUrl: String? = null,
        rating: Float? = null,
        company: String? = null,
        sessionTimeout: Int? = null,
        pollInterval: Int? = null,
        userId: Long? = null,
        externalId: Long? = null,
        pubKey: String? = null,
        deviceSerial: Long? = null,
        password: String? = null,
        dispatch: String? = null,
        vehicle: VehicleDao? = null,
        tariff: TariffsDao? = null,
        welcomeBanner: WelcomeBannerDao? = null,
        maxReportedDeviation: Double? = null,
        minCardPaymentCharge: Double? = null,
        cancelReasons: List<String>? = null,
        flexiDriver: Boolean? = null,
        flexiCommissions: List<FlexiCommission>? = null,
        orderDistanceRange: OrderDistanceRangeDao? = null,
        identifier: String? = null,
        token: String? = null,
        mobileService: String? = null
    )

    fun removeAccount()
    fun resetSharedPrefs()
}
