/*
 * Writes through each storage that StorageComponent hands out, then reads the values back. The
 * tests cover the preferences wrapper's null handling, partial updates of the client account, the
 * favourite address list, nested driver values, logging settings and the saved order. All storages
 * use one preferences file, so a freshly built component reads what an earlier one wrote.
 * Robolectric starts every test with a new application, which is why a test can expect that
 * nothing was saved before it.
 */
package eu.velromex.library.storage.sharedprefs

import android.content.Context
import eu.velromex.library.repository.model.account.FavouriteAddress
import eu.velromex.library.repository.model.account.toFavouriteAddress
import eu.velromex.library.repository.model.account.toFavouriteAddressDao
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.storage.di.DaggerStorageComponent
import eu.velromex.library.storage.di.StorageComponent
import eu.velromex.library.storage.di.StorageModule
import eu.velromex.library.storage.dao.BroadcastGroupDao
import eu.velromex.library.storage.dao.LocationUpdateDao
import eu.velromex.library.storage.dao.OrderDao
import eu.velromex.library.storage.dao.OrderDistanceRangeDao
import eu.velromex.library.storage.dao.VehicleDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The storages as the repositories get them from StorageComponent, over the real SharedPreferences
 * file "gocabprefs".
 */
@RunWith(RobolectricTestRunner::class)
class StorageRoundTripTest {

    private lateinit var context: Context
    private lateinit var storage: StorageComponent

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // Each test builds its component from the test application's context.
        storage = DaggerStorageComponent.builder().storageModule(StorageModule(context)).build()
    }

    @Test
    fun sharedPrefsMissingKeysReadNullAndNullRemoves() {
        val prefs = storage.getSharedPrefsStorage()
        // A missing key reads as null for both strings and ints rather than as a default value, so
        // callers can tell unset apart from set.
        assertNull(prefs.getString("k"))
        assertNull(prefs.getInt("k"))
        prefs.putInt("k", 7)
        assertEquals(7, prefs.getInt("k"))
        // Passing null removes the key rather than storing anything, which is why contains turns
        // false.
        prefs.putInt("k", null)
        assertFalse(prefs.contains("k"))
        // A stored false reads back as false and not as null, so a false flag stays distinct from
        // an unset one.
        prefs.putBoolean("b", false)
        assertEquals(false, prefs.getBoolean("b"))
        // Written to the file every storage of the component reads.
        assertTrue(context.getSharedPreferences("gocabprefs", Context.MODE_PRIVATE).contains("b"))
    }

    @Test
    fun clientAccountUpdateKeepsFieldsNotPassed() {
        val accounts = storage.getClientAccountStorage()
        accounts.updateAccount(userId = 42L, phone = "0722000000")
        // This call passes none of the first call's fields. The reads below must still see userId
        // and phone, so omitted arguments leave stored values alone.
        accounts.updateAccount(
            firstName = "Ana",
            locationUpdate = LocationUpdateDao(minTime = 5, minDistance = 10),
            broadcastGroups = listOf(BroadcastGroupDao(listOf(3, 4)))
        )

        // A fresh component reads what the first one wrote.
        val read = DaggerStorageComponent.builder().storageModule(StorageModule(context)).build()
            .getClientAccountStorage().readAccount()
        assertEquals(42L, read.userId)
        assertEquals("0722000000", read.phone)
        assertEquals("Ana", read.firstName)
        // Nested objects survive the round trip through the file, for example minDistance 10 and
        // group [3, 4].
        assertEquals(10, read.locationUpdate?.minDistance)
        assertEquals(listOf(3, 4), read.broadcastGroups?.firstOrNull()?.group)

        // After removeAccount, the same storage reads a null userId.
        accounts.removeAccount()
        assertNull(accounts.readAccount().userId)
    }

    @Test
    fun favouriteAddressesSaveAndDeleteByNameAndPosition() {
        val accounts = storage.getClientAccountStorage()
        // Home carries a third value, gate 2, that Work omits, so the round trip must keep that
        // value and also its absence.
        val home = FavouriteAddress("Home", Address("Str. Lunga 1", "", 45.65, 25.6), "gate 2")
        val work = FavouriteAddress("Work", Address("Bd. Eroilor 3", "Office", 45.64, 25.59))
        accounts.saveFavouriteAddress(home.toFavouriteAddressDao())
        accounts.saveFavouriteAddress(work.toFavouriteAddressDao())

        // Addresses come back in the order saved, and each converts back to a model equal to its
        // original.
        assertEquals(listOf(home, work), accounts.getFavouriteAddresses().map { it.toFavouriteAddress() })

        // Deletion is given a newly built DAO rather than the stored instance, so matching is by
        // value, not identity.
        accounts.deleteFavouriteAddress(home.toFavouriteAddressDao())
        assertEquals(listOf(work), accounts.getFavouriteAddresses().map { it.toFavouriteAddress() })
    }

    @Test
    fun driverAccountNestedValuesSurvive() {
        val drivers = storage.getDriverAccountStorage()
        drivers.updateAccount(
            userId = 9L,
            vehicle = VehicleDao("Dacia", "Logan", 2020, "BV-01-ABC", 117),
            orderDistanceRange = OrderDistanceRangeDao(current = 3, default = 3, min = 1, max = 10, step = 1)
        )
        val read = drivers.readAccount()
        // carNumber 117 and current 3 are read back to show that both nested objects were kept.
        assertEquals(117, read.vehicle?.carNumber)
        assertEquals(3, read.orderDistanceRange?.current)

        drivers.setLastHiredState(true)
        assertTrue(drivers.readLastHiredState())
        drivers.clearLastHiredState()
        // Once cleared, the flag reads as false, the same as never set.
        assertFalse(drivers.readLastHiredState())
    }

    @Test
    fun settingsDefaultThenUpdatedOneField() {
        val settings = storage.getSettingsStorage()
        // Defaults are captured before the update, so the test holds whatever defaults the storage
        // has without naming them.
        val defaults = settings.readLoggingPrefs()
        // The two nulls leave periodicUpload and uploadInterval as they were; only
        // minutesFromLastUpload becomes 25.
        settings.updateLoggingPrefs(null, null, 25)
        val read = settings.readLoggingPrefs()
        assertEquals(25, read.minutesFromLastUpload)
        assertEquals(defaults.periodicUpload, read.periodicUpload)
        assertEquals(defaults.uploadInterval, read.uploadInterval)
    }

    @Test
    fun orderIsNullUntilSaved() {
        val orders = storage.getOrderStorage()
        // Reads null only because each test starts with empty preferences.
        assertNull(orders.readOrder())
        orders.saveOrder(OrderDao(requestId = 555L))
        assertEquals(555L, orders.readOrder()?.requestId)
    }
}
