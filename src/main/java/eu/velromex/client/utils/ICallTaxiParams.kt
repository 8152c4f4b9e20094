/*
 * Holds app-wide compile-time constants: feature switches, timings, zoom, list sizes, preference
 * key strings and the invitation link parameter name. StartupViewModel reads invitation links by
 * CLIENT_INVITED_BY and stores the inviter under PREF_KEY_REFERRAL_ID. The key strings name stored
 * preference entries, so renaming one leaves values saved under the old string unread.
 */
package eu.velromex.client.utils

object ICallTaxiParams {

    /**
     * As const values, these switches are fixed at build time and cannot be changed while the app
     * runs.
     */
    const val USE_SSL = false

    const val REV_GEO_ENABLED = true

    const val DBL_CLICK_INTERVAL = 500L // Minimum required time between two consecutive double clicks (milliseconds)
    /**
     * Both are in milliseconds: 7000 is 7 s and 5000 is 5 s.
     */
    const val SEVEN_SECONDS = 7000L
    const val FIVE_SECONDS = 5000L
    const val DEFAULT_ZOOM = 17f

    const val PLACES_ENABLED = true

    const val PREF_KEY_FILE_LOGGING = "file_logging"

    const val PREF_KEY_SERVER_ADDRESS = "server_address"
    /**
     * These two keys differ only in spelling ("engineeringMode" vs "engineering_mode"), so they
     * read and write separate entries.
     */
    const val PREF_KEY_ENG_MODE = "engineeringMode"
    const val PREF_KEY_ENGINEERING_MODE = "engineering_mode"
    const val PREF_KEY_TERMS_AND_CONDITIONS_CHECKED = "terms_conds"
    const val PREF_KEY_PRIVACY_POLICY_CHECKED = "privacy_policy"
    const val PREF_KEY_LOCATION_HINT_CHECKED = "startupMessageChecked"

    /**
     * The stored key contains a space, so it must be matched exactly.
     */
    const val PREF_KEY_PICTURE_URL = "picture url"
    const val PREF_KEY_FIRSTNAME = "firstname"
    const val PREF_KEY_LASTNAME = "lastname"
    const val PREF_KEY_RATING = "rating"
    const val PREF_KEY_EMAIL = "email"
    const val PREF_KEY_REFERRAL_ID = "referralId"

    const val PREF_KEY_APP_REVIEW_LAST_SHOWN = "appReviewLastShown"
    const val PREF_KEY_PAYMENT_URL = "payment_url"
    const val PREF_KEY_PAYMENT_METHOD = "paymentMethod"

    const val PREF_KEY_CASHLESS_ORDER_COMPLETED = "cashlessOrderCompleted"
    const val PREF_KEY_FAV_ADD_MSG_SHOWN = "favAddMsgShown"
    const val PREF_KEY_FAV_REMOVE_MSG_SHOWN = "favRemoveMsgShown"
    const val PREF_KEY_WELCOME_SCREEN = "welcomeScreen"
    const val PREF_KEY_LANG = "lang"
    const val PREF_KEY_REGISTERED = "registered"
    const val PREF_KEY_PHONE = "phone"
    const val PREF_KEY_CLIENT_ID = "clientId"
    const val PREF_KEY_ADD_CARD = "addCard"
    const val PREF_KEY_CARD_PAN = "cardPAN"
    const val PREF_KEY_CARD_ALIAS = "cardAlias"
    const val PREF_KEY_CARD_ISSUER = "cardIssuer"
    const val PREF_KEY_CUSTOM_PORT_SET = "customPortSet"
    const val PREF_KEY_CUSTOM_SERVER_SET = "customServerSet"
    const val PREF_KEY_TCP_PORT = "tcp_port"
    const val PREF_KEY_DEFAULT_SERVER = "defaultServer"
    const val PREF_KEY_DEFAULT_PORT = "defaultPort"
    const val PREF_KEY_MQTT_PORT = "mqtt_port"
    const val PREF_KEY_MQTT_MODE = "mqtt_mode"
    const val PREF_KEY_SHOW_GEOCODE_USAGE = "showGeocodeUsage"

    const val PREF_KEY_LOCATION_UPDATE_MIN_TIME = "locationUpdateMinTime"
    const val PREF_KEY_LOCATION_UPDATE_MIN_DISTANCE = "locationUpdateMinDistance"

    const val CLIENT_NOT_REGISTERED = "client_not_registered"
    /**
     * The query parameter name on invitation links; a link carrying clientinvitedby=abc123 makes
     * StartupViewModel store "abc123".
     */
    const val CLIENT_INVITED_BY = "clientinvitedby"

    const val PREF_SERVER_CFG_FILENAME = "com.romlogic.velromex.client.servercfg"

    const val URL_TERMS_AND_CONDITIONS_RO = "https://www.ride-service.example/terms-and-conditions.html"
    const val URL_TERMS_AND_CONDITIONS_EN = "https://www.ride-service.example/terms-and-conditions_en.html"

    const val URL_PRIVACY_POLICY_RO = "https://www.ride-service.example/privacy-policy.html"
    const val URL_PRIVACY_POLICY_EN = "https://www.ride-service.example/privacy-policy_en.html"

    const val DURATION_ANIMATE_BALL = 500L

    /**
     * Periods in milliseconds: fetch every 1 s, ETA every 60 s, and quick ETA every 1 s.
     */
    const val PERIOD_FETCH = 1000L
    const val PERIOD_GET_ETA = 60000L
    const val PERIOD_GET_ETA_QUICK = 1000L
    const val PERIOD_PENDING_RUNNABLES = 2000L
    const val TIMEOUT_FUTURE_REQUEST = 5L

    /**
     * Counts of items: 10 order history entries and 5 trip destination history entries per fetch.
     */
    const val FETCH_ORDER_HISTORY_COUNT = 10
    const val LIMIT_FETCH_TRIP_DESTINATION_HISTORY = 5

    /**
     * An alpha of 0.5 draws an element at half opacity.
     */
    const val ALPHA_DISABLED = 0.5f


}
