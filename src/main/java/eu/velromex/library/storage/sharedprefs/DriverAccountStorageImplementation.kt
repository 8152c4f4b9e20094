/*
 * Persists a single driver account as one Gson JSON string under a fixed key, plus a separate
 * last-hired flag. readAccount is the entry point: it decodes the stored JSON or, on first use,
 * stores and returns a fresh default account, so callers get an account object rather than null.
 * updateAccount is a read-modify-write cycle built on readAccount and saveAccount. removeAccount
 * and resetSharedPrefs drop the stored record, so the next read starts again from defaults.
 */
package eu.velromex.library.storage.sharedprefs

import com.google.gson.Gson
import eu.velromex.library.repository.model.account.FlexiCommission
import eu.velromex.library.storage.dao.DriverAccountDao
import eu.velromex.library.storage.dao.OrderDistanceRangeDao
import eu.velromex.library.storage.dao.TariffsDao
import eu.velromex.library.storage.dao.VehicleDao
import eu.velromex.library.storage.dao.WelcomeBannerDao

class DriverAccountStorageImplementation(private val sharedPrefsStorage: SharedPrefsStorage): DriverAccountStorage {

    /**
     * Reading has a side effect when nothing is stored: the default DriverAccountDao is written
     * back before it is returned, so afterwards a contains check on the account key is true.
     */
    override fun readAccount(): DriverAccountDao {
        return if(sharedPrefsStorage.contains(SharedPrefsKey.DriverAccount.value)) {
            Gson().fromJson(sharedPrefsStorage.getString(SharedPrefsKey.DriverAccount.value), DriverAccountDao::class.java)
        } else {
            DriverAccountDao().apply { saveAccount(this) }
        }
    }

    /**
     * Overwrites the whole record with the passed object; nothing is merged with the previous
     * copy.
     */
    override fun saveAccount(driverAccountDao: DriverAccountDao) {
        sharedPrefsStorage.putString(SharedPrefsKey.DriverAccount.value, Gson().toJson(driverAccountDao))
    }

    /**
     * Each argument is a patch: a non-null value replaces the stored field, and null keeps the old
     * one. For example, passing only a new email with every other argument null rewrites the
     * record with just the email changed. Because null means keep, this method cannot clear a
     * field; use saveAccount with an edited object for that.
     */
    override fun updateAccount(firstName: String?, lastName: String?, email: String?, phone: String?, photoUrl: String?, rating: Float?,
                               company: String?, sessionTimeout: Int?, pollInterval: Int?, userId: Long?, externalId: Long?, pubKey: String?,
                               deviceSerial: Long?, password: String?, dispatch: String?, vehicle: VehicleDao?, tariff: TariffsDao?,
                               welcomeBanner: WelcomeBannerDao?, maxReportedDeviation: Double?, minCardPaymentCharge: Double?,
                               cancelReasons: List<String>?, flexiDriver: Boolean?, flexiCommissions: List<FlexiCommission>?,
                               orderDistanceRange: OrderDistanceRangeDao?, identifier: String?, token: String?, mobileService: String?) {
        readAccount().apply {
            userId?.run { this@apply.userId = this }
            externalId?.run { this@apply.externalId = this }
            deviceSerial?.run { this@apply.deviceSerial = this }
            firstName?.run { this@apply.firstName = this }
            lastName?.run { this@apply.lastName = this }
            email?.run { this@apply.email = this }
            phone?.run { this@apply.phone = this }
            photoUrl?.run { this@apply.photoUrl = this }
            rating?.run { this@apply.rating = this }
            company?.run { this@apply.company = this }
            sessionTimeout?.run { this@apply.sessionTimeout = this }
            pollInterval?.run { this@apply.pollInterval = this }
            pubKey?.run { this@apply.pubKey = this }
            password?.run { this@apply.password = this }
            dispatch?.run { this@apply.dispatch = this }
            vehicle?.run { this@apply.vehicle = this }
            tariff?.run { this@apply.tariff = this }
            welcomeBanner?.run { this@apply.welcomeBanner = this }
            maxReportedDeviation?.run { this@apply.maxReportedDeviation = this }
            minCardPaymentCharge?.run { this@apply.minCardPaymentCharge = this }
            cancelReasons?.run { this@apply.cancelReasons = this }
            flexiDriver?.run { this@apply.flexiDriver = this }
            flexiCommissions?.run { this@apply.flexiCommissions = this }
            orderDistanceRange?.run { this@apply.orderDistanceRange = this }
            identifier?.run { this@apply.identifier = this }
            token?.run { this@apply.token = this }
            mobileService?.run { this@apply.mobileService = this }
            // Without this save, the edits would exist only on the object read here and would be
            // lost.
            saveAccount(this)
        }
    }

    override fun removeAccount() {
        sharedPrefsStorage.remove(SharedPrefsKey.DriverAccount.value)
    }

    /**
     * Clears the account and four screen and consent keys; the last-hired flag, the order and the
     * logging prefs are left in place.
     */
    override fun resetSharedPrefs() {
        sharedPrefsStorage.apply {
            remove(SharedPrefsKey.DriverAccount.value)
            remove(SharedPrefsKey.PREF_KEY_WELCOME_SCREEN.value)
            remove(SharedPrefsKey.PREF_KEY_PRIVACY_POLICY.value)
            remove(SharedPrefsKey.PREF_KEY_TERMS_AND_CONDS_DEFAULT.value)
            remove(SharedPrefsKey.PREF_KEY_TERMS_AND_CONDS_FLEXI.value)
        }
    }

    override fun readLastHiredState(): Boolean {
        // An absent key reads as not hired.
        return sharedPrefsStorage.getBoolean(SharedPrefsKey.DriverLastHiredState.value) ?: false
    }

    override fun setLastHiredState(hired: Boolean) {
        sharedPrefsStorage.putBoolean(SharedPrefsKey.DriverLastHiredState.value, hired)
    }

    override fun clearLastHiredState() {
        sharedPrefsStorage.remove(SharedPrefsKey.DriverLastHiredState.value)
    }
}
