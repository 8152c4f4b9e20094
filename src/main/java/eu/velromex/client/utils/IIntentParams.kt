/*
 * Collects the integer request codes and string keys that screens share for starting activities
 * for a result, passing intent extras and sending or filtering broadcasts. Sender and receiver
 * must refer to the same constant. Because these are const vals, Kotlin inlines each value where
 * it is used, so a changed value only takes effect in code that is recompiled.
 */
package eu.velromex.client.utils

object IIntentParams {
    // requestCodes
    const val REQ_CODE_REGISTER_CLIENT = 1
    /**
     * Keep every request code distinct. The values are plain ints, so two equal codes could not be
     * told apart when results come back.
     */
    const val REQ_CODE_SHOW_WELCOME_POPUP = 2
    const val REQ_CODE_LAUNCH_APP = 4
    const val REQ_CODE_UPDATE_ACCOUNT = 5
    const val REQ_CODE_ENABLE_LOCATION = 6
    const val REQ_CODE_CHANGE_LANG = 7
    const val REQ_CODE_SET_PICKUP = 8
    const val REQ_CODE_SET_DESTINATION = 9
    const val REQ_CODE_ORDER_DETAILS = 10
    const val REQ_CODE_SHOW_PENDING_DRIVERS = 11
    const val REQ_CODE_SHOW_CHAT = 12
    const val REQ_CODE_REVIEW_ORDER = 13
    const val REQ_CODE_ORDER_OPTIONS = 14
    const val REQ_CODE_SELECT_FAV = 15
    const val REQ_CODE_REGISTER_CARD = 16
    const val REQ_CODE_PAY = 17
    const val REQ_CODE_ADD_COMMENT = 18
    const val REQ_CODE_CHANGE_PAYMENT_METHOD = 19
    const val REQ_CODE_GOTO_APP_SETTINGS = 20
    const val REQ_CODE_GET_REQUEST_OPTIONS = 21
    const val REQ_CODE_PICKUP_ADDRESS = 22
    const val REQ_CODE_DESTINATION_ADDRESS = 23
    const val REQ_CODE_ADDRESS = 24


    // intent extras
    const val EXTRA_SERVER_ADDRESS_PREFS = "server_address"
    /**
     * Keys are matched as exact, case-sensitive strings. The value, not the constant name, is what
     * travels inside the Intent or Bundle.
     */
    const val EXTRA_SERVER_PORT_PREFS = "server_port"
    const val EXTRA_DEFAULT_TAB = "extra.defaulttab"
    const val EXTRA_PICKUP_ADDR = "extra.pickupaddr"
    const val EXTRA_DEST_ADDR = "extra.destinationaddr"
    const val EXTRA_ENTRANCE = "extra.entrance"
    const val EXTRA_COMMENT = "extra.comment"
    const val EXTRA_DATE = "extra.date"
    const val EXTRA_STREET = "extra.street"
    const val EXTRA_STREET_NUMBER = "extra.streetnumber"
    const val EXTRA_BLOCK = "extra.block"
    const val EXTRA_NOTES = "extra.notes"
    const val EXTRA_ID = "extra._id"
    const val EXTRA_IS_FAV = "extra.fav"
    const val EXTRA_ADDRESS = "extra.address"
    const val EXTRA_ADDRESS_FIXED = "extra.address.fixed"

    // broadcast actions
    const val BA_CLIENT_ONBOARD = "ba.clientonboard"
    /**
     * EXTRA_ keys sit among the BA_ actions only by their placement. Nothing here binds an extra
     * to a particular action, so the sending and receiving code decide which keys travel together.
     */
    const val EXTRA_RESUME_ORDER = "extra.resumeorder"
    const val EXTRA_RATED = "extra.rated"
    const val EXTRA_RATING = "extra.rating"

    /**
     * Each BA_ value must differ from the others, because a receiver filtering on an action string
     * cannot distinguish two actions that share a value.
     */
    const val BA_TRIP_ENDED = "ba.tripended"
    const val BA_FILL_PROGRESSBAR = "ba.fillprogressbar"
    const val BA_ACCEPT_TIMEOUT = "ba.accepttimeout"
    const val BA_CHATMSG_FROM_DRIVER = "ba.chatmsgfromdriver"
    const val EXTRA_CHATMSG_FROM_DRIVER = "extra.chatmsgfromdriver"
    const val BA_SHAKE = "ba.shaketext"
    const val BA_SHUTDOWN = "ba.shutdown"
    const val BA_PENDING_DRIVERS = "ba.pendingdrivers"
    const val EXTRA_PENDING_DRIVERS = "extra.pendingdrivers"
    const val EXTRA_DRIVER_NAME = "extra.drivername"
    const val EXTRA_CAR_INFO = "extra.carinfo"
    const val BA_CANCEL_RECEIVED = "ba.cancelreceived"
    const val BA_ARRIVED_AT_PICKUP = "ba.arrivedatpickup"
    const val EXTRA_IS_TAXI_ARRIVED = "extra.istaxiarrived"
    const val EXTRA_REQUEST_ID = "extra.requestid"
    const val EXTRA_PLATE_NUMBER = "extra.platenumber"
    const val BA_SHOW_DLG = "ba.showdlg"
    const val EXTRA_STATUS = "extra.status"
    const val BA_REVIEW_LAST_TRIP_COMPLETED = "ba.reviewlasttripcompleted"
    const val EXTRA_LAT = "extra.lat"
    const val EXTRA_LNG = "extra.lng"
    const val EXTRA_AMOUNT = "extra.amount"
    const val EXTRA_DEBT = "extra.debt"
    const val EXTRA_PAYMENT_METHODS = "extra.paymentmethods"

    /**
     * These keys share the "extra.address" and "extra.payment" prefixes only by naming. Each one
     * is independent, and a reader must ask for exactly the same full string.
     */
    const val EXTRA_ADDRESS_FIXED_REQUEST = "extra.address.fixed.request"
    const val EXTRA_ADDRESS_PICKUP_REQUEST = "extra.address.pickup.request"
    const val EXTRA_ADDRESS_DESTINATION_REQUEST = "extra.address.destination.request"
    const val EXTRA_PAYMENT_METHOD_REQUEST = "extra.payment.method.request"
    const val EXTRA_PAYMENT_METHOD_VOUCHER_CORPORATE = "extra.payment.method.voucher.corporate"
}
