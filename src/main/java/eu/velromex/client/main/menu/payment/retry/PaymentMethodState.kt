/*
 * Event kinds the retry-payment screen handles, from card actions to retry outcomes.
 */
package eu.velromex.client.main.menu.payment.retry

enum class PaymentMethodState {
    CLICK_ADD_CARD,
    CLICK_DELETE_CARD,
    PLEASE_SELECT_CARD,
    PAYMENT_RETRY_FAILED_GENERIC,
    PAYMENT_RETRY_FAILED_3DS,
    PAYMENT_RETRY_SUCCESS
}
