/*
 * Names the SharedPreferences keys used by the storage classes. The string, not the enum name, is
 * what is stored, so changing one leaves data under the old string unread.
 */
package eu.velromex.library.storage.sharedprefs

enum class SharedPrefsKey(val value: String) {
    DriverAccount("driver_account"),
    ClientAccount("client_account"),
    HotelAccount("hotel_account"),
    OrderElement("order"),
    FavouriteAddress("favourite_address"),
    LoggingPrefs("settings_logs"),
    EquinoxTripMeta("equinox_trip_meta"),
    DriverLastHiredState("driver_last_hired_state"),
    PREF_KEY_WELCOME_SCREEN("welcome_screen"),
    PREF_KEY_PRIVACY_POLICY("privacy_policy"),
    PREF_KEY_TERMS_AND_CONDS_DEFAULT("terms_conds_default"),
    PREF_KEY_TERMS_AND_CONDS_FLEXI("terms_conds_flexi")
}
