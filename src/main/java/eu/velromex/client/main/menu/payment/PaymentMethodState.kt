/*
 * Lists the click actions the payment method screen reacts to.
 */
package eu.velromex.client.main.menu.payment

enum class PaymentMethodState {
    CLICK_ACTIVATE_VOUCHER,
    CLICK_ACTIVATE_VOUCHER_CORPORATE,
    CLICK_SHARE_VOUCHER,
    CLICK_ADD_CARD,
    CLICK_DELETE_CARD
}
