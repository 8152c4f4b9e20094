/*
 * Events the trip screen emits for clicks, chat messages and cancellation.
 */
package eu.velromex.client.main.order.trip

enum class OrderTripState {
  CLICK_PAYMENT,

  CLICK_CHAT,

  CLICK_CALL,

  CLICK_CANCEL_ORDER,

  CHAT_MESSAGE_RECEIVED,

  ORDER_CANCELED
}
