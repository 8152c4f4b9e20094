/*
 * Stores the client account and the favourite addresses as Gson JSON strings under fixed keys in
 * SharedPrefsStorage. readAccount deserializes the account, and on first use it creates and saves
 * an empty one. updateAccount patches the account under a lock as one read, modify and save
 * sequence. Favourite addresses are kept as a single JSON array, and each add or delete reads the
 * whole array, changes it and writes it back.
 */
package eu.velromex.library.storage.sharedprefs

import com.google.gson.Gson
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.storage.dao.AddressDao
import eu.velromex.library.storage.dao.BroadcastGroupDao
import eu.velromex.library.storage.dao.ClientAccountDao
import eu.velromex.library.storage.dao.FavouriteAddressDao
import eu.velromex.library.storage.dao.LocationUpdateDao
import eu.velromex.library.storage.dao.WelcomeBannerDao
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ClientAccountStorageImplementation(private val sharedPrefsStorage: SharedPrefsStorage):
    ClientAccountStorage {

    // Shared between calls so concurrent updates are serialized
    private val lock = ReentrantLock()

    /**
     * When the key is missing, a new default account is built instead of a read.
     */
    override fun readAccount(): ClientAccountDao {
        return if (sharedPrefsStorage.contains(SharedPrefsKey.ClientAccount.value)) {
            Gson().fromJson(
                sharedPrefsStorage.getString(SharedPrefsKey.ClientAccount.value),
                ClientAccountDao::class.java
            )
        } else {
            // Saving the default right away means the next readAccount finds the key and
            // deserializes it, instead of building another default.
            ClientAccountDao().apply {
                saveAccount(this)
            }
        }
    }

    /**
     * Replaces the whole stored account with this object. Nothing is merged with what was stored
     * before.
     */
    override fun saveAccount(clientAccountDao: ClientAccountDao) {
        sharedPrefsStorage.putString(
            SharedPrefsKey.ClientAccount.value,
            Gson().toJson(clientAccountDao)
        )
    }

    override fun updateAccount(
        userId: Long?,
        firstName: String?,
        lastName: String?,
        email: String?,
        phone: String?,
        photoUrl: String?,
        rating: Float?,
        sessionTimeout: Int?,
        acceptTimeout: Int?,
        pollInterval: Int?,
        locationUpdate: LocationUpdateDao?,
        welcomeBanner: WelcomeBannerDao?,
        password: String?,
        kioskNotes: String?,
        kioskPickup: AddressDao?,
        broadcastGroups: List<BroadcastGroupDao>?,
        cancelReasons: Map<String, List<String>>?,
        identifier: String?,
        token: String?,
        mobileService: String?,
        fixedVoucherValues: List<Double>?,
        allowedPaymentTypes: List<PaymentType>?
    ) {
        // The lock makes read, patch and save one step for concurrent updateAccount callers, so
        // two updates to different fields both survive. saveAccount and the favourite-address
        // methods do not take this lock.
        lock.withLock {
            val updatedAccount = readAccount()
            // Each non-null argument overwrites its field, and a null leaves the stored value as
            // it is. For example, updateAccount(rating = 4.5f) changes only rating.
            userId?.let { updatedAccount.userId = it }
            firstName?.let { updatedAccount.firstName = it }
            lastName?.let { updatedAccount.lastName = it }
            email?.let { updatedAccount.email = it }
            phone?.let { updatedAccount.phone = it }
            photoUrl?.let { updatedAccount.photoUrl = it }
            rating?.let { updatedAccount.rating = it }
            sessionTimeout?.let { updatedAccount.sessionTimeout = it }
            acceptTimeout?.let { updatedAccount.acceptTimeout = it }
            pollInterval?.let { updatedAccount.pollInterval = it }
            locationUpdate?.let { updatedAccount.locationUpdate = it }
            welcomeBanner?.let { updatedAccount.welcomeBanner = it }
            updatedAccount.vouchers = updatedAccount.vouchers
            password?.let { updatedAccount.password = it }
            kioskNotes?.let { updatedAccount.kioskNotes = it }
            kioskPickup?.let { updatedAccount.kioskPickup = it }
            broadcastGroups?.let { updatedAccount.broadcastGroups = it }
            cancelReasons?.let { updatedAccount.cancelReasons = it }
            identifier?.let { updatedAccount.identifier = it }
            token?.let { updatedAccount.token = it }
            mobileService?.let { updatedAccount.mobileService = it }
            fixedVoucherValues?.let { updatedAccount.fixedVoucherValues = it }
            allowedPaymentTypes?.let { updatedAccount.allowedPaymentTypes = it }
            saveAccount(updatedAccount)
        }
    }

    /**
     * Also removes the favourite addresses and the OrderElement entry, so none of the three keys
     * keeps data from the previous client.
     */
    override fun removeAccount() {
        sharedPrefsStorage.remove(SharedPrefsKey.ClientAccount.value)
        sharedPrefsStorage.remove(SharedPrefsKey.FavouriteAddress.value)
        sharedPrefsStorage.remove(SharedPrefsKey.OrderElement.value)
    }

    override fun saveFavouriteAddress(
        favouriteAddressDao: FavouriteAddressDao,
    ) {
        // Appends without checking for duplicates, so saving the same address twice stores two
        // entries.
        val favouriteAddressesList = getFavouriteAddresses().toMutableList()
        favouriteAddressesList.add(favouriteAddressDao)
        sharedPrefsStorage.putString(
            SharedPrefsKey.FavouriteAddress.value,
            Gson().toJson(favouriteAddressesList)
        )
    }

    override fun deleteFavouriteAddress(
        favouriteAddressDao: FavouriteAddressDao
    ) {
        val favouriteAddressesList = getFavouriteAddresses().toMutableList()
        // Matches on lat, long and name. Only the first match is removed, so if two identical
        // entries exist, one stays. The list is written back even when nothing matched.
        favouriteAddressesList.find {
            it.lat == favouriteAddressDao.lat &&
            it.long == favouriteAddressDao.long &&
            favouriteAddressDao.name == it.name
        }?.let {
            favouriteAddressesList.remove(it)
        }
        sharedPrefsStorage.putString(
            SharedPrefsKey.FavouriteAddress.value,
            Gson().toJson(favouriteAddressesList)
        )
    }

    override fun getFavouriteAddresses(): List<FavouriteAddressDao> {
        return if (sharedPrefsStorage.contains(SharedPrefsKey.FavouriteAddress.value)) {
            // The addresses are stored as a JSON array, so they are read as an array and turned
            // into a list. A missing key gives an empty list.
            Gson().fromJson(sharedPrefsStorage.getString(SharedPrefsKey.FavouriteAddress.value), Array<FavouriteAddressDao>::class.java).toList()
        } else {
            listOf()
        }
    }
}
