/*
 * Declares the client account store. The account object is read, written, patched and removed as a
 * whole, and a list of favourite addresses is kept beside it.
 */
package eu.velromex.library.storage.sharedprefs

import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.storage.dao.AddressDao
import eu.velromex.library.storage.dao.BroadcastGroupDao
import eu.velromex.library.storage.dao.ClientAccountDao
import eu.velromex.library.storage.dao.FavouriteAddressDao
import eu.velromex.library.storage.dao.LocationUpdateDao
import eu.velromex.library.storage.dao.WelcomeBannerDao

interface ClientAccountStorage {
    fun readAccount(): ClientAccountDao
    fun saveAccount(clientAccountDao: ClientAccountDao)
    /**
     * Every parameter defaults to null, so callers name only the fields they want to change. The
     * implementation skips nulls, so this call cannot set a field back to null.
     */
    fun updateAccount(
        userId: Long? = null,
        firstName: String? = null,
        lastName: String? = null,
        email: String? = null,
        phone: String? = null,
        photoUrl: String? = null,
        rating: Float? = null,
        sessionTimeout: Int? = null,
        acceptTimeout: Int? = null,
        pollInterval: Int? = null,
        locationUpdate: LocationUpdateDao? = null,
        welcomeBanner: WelcomeBannerDao? = null,
        password: String? = null,
        kioskNotes: String? = null,
        kioskPickup: AddressDao? = null,
        broadcastGroups: List<BroadcastGroupDao>? = null,
        cancelReasons: Map<String, List<String>>? = null,
        identifier: String? = null,
        token: String? = null,
        mobileService: String? = null,
        fixedVoucherValues: List<Double>? = null,
        allowedPaymentTypes: List<PaymentType>? = null
    )
    /**
     * In the implementation, this also removes the favourite addresses and the stored order
     * element.
     */
    fun removeAccount()
    fun saveFavouriteAddress(favouriteAddressDao: FavouriteAddressDao)
    fun deleteFavouriteAddress(favouriteAddressDao: FavouriteAddressDao)
    fun getFavouriteAddresses(): List<FavouriteAddressDao>
}
