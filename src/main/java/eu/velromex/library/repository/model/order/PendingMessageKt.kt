/*
 * Turns one incoming JSON message into the matching PendingMessage subtype. It first decodes the
 * element as a plain PendingMessage only to read its action and event fields. It then decodes the
 * same element again into the class chosen by the action name. If the action is unknown, it checks
 * the event instead. Anything still unmatched comes back as a plain PendingMessage, so unknown
 * messages are never dropped.
 */
package eu.velromex.library.repository.model.order

import com.google.gson.Gson
import com.google.gson.JsonElement

import eu.velromex.library.repository.model.advertise.PageReload
import eu.velromex.library.repository.model.balance.BalanceWarning
import eu.velromex.library.repository.model.generic.CoreDisconnect
import eu.velromex.library.repository.model.generic.FareLiveCalculation
import eu.velromex.library.repository.model.generic.SwitchProtocol
import eu.velromex.library.repository.model.logging.LogsUpload

fun JsonElement.toPendingMessage(): PendingMessage {
    val gson = Gson()
    // This first pass reads only the routing fields. The full decode below starts again from the
    // same JSON element, so the fields of the subtype are filled in from scratch.
    val actionMessage = Gson().fromJson(this, PendingMessage::class.java)
    return when (actionMessage.action) {
        "keepAlive" -> gson.fromJson(this, KeepAlive::class.java)
        "fareLiveCalculation" -> gson.fromJson(this, FareLiveCalculation::class.java)
        "coreDisconnect" -> gson.fromJson(this, CoreDisconnect::class.java)
        "resumeOrder" -> gson.fromJson(this, OrderResume::class.java)
        "requestGranted" -> gson.fromJson(this, OrderWon::class.java)
        "taxiRequest" -> gson.fromJson(this, OrderRequest::class.java)
        "unpaidSubscription" -> gson.fromJson(this, UnpaidSubscription::class.java)
        "fetchOrderStatus" -> gson.fromJson(this, OrderStatusResponse::class.java)
        "msgToDevice" -> gson.fromJson(this, MessageToDevice::class.java)
        "standbyForClient" -> gson.fromJson(this, StandbyForClient::class.java)
        "feedFsmData" -> gson.fromJson(this, FsmData::class.java)
        "sessionStatus" -> gson.fromJson(this, SessionStatus::class.java)
        "textMessage" -> gson.fromJson(this, TextMessage::class.java)
        "requestCancel" -> gson.fromJson(this, OrderCanceled::class.java)
        "pageReload" -> gson.fromJson(this, PageReload::class.java)
        "airportEnrollmentStatus" -> gson.fromJson(this, AirportEnrollmentStatus::class.java)
        "driverUploadLog" -> gson.fromJson(this, LogsUpload::class.java)
        "balanceWarning" -> gson.fromJson(this, BalanceWarning::class.java)
        "switchProtocol" -> gson.fromJson(this, SwitchProtocol::class.java)
        "heatZoneStatus" -> gson.fromJson(this, HeatZoneStatus::class.java)
        else -> {
            // The event field is checked only when the action matches none of the names above. For
            // example, a message with an unknown action and event "winnerDriverReport" becomes a
            // WinnerDriver, while one with neither match stays a base PendingMessage.
            when (actionMessage.event) {
                "winnerDriverReport" -> gson.fromJson(this, WinnerDriver::class.java)
                else -> gson.fromJson(this, PendingMessage::class.java)
            }
        }
    }
}
