package eu.velromex.client.startup

import eu.velromex.library.repository.model.account.ClientModel
import eu.velromex.library.repository.model.payment.PaymentMethods

/**
 * The logged-in client together with the payment methods fetched right after login, so Startup
 * can pass both on to MainActivity.
 */
internal fun clientModelWithPaymentMethods(clientModel: ClientModel, paymentMethods: PaymentMethods): ClientModel =
    clientModel.copy(paymentMethods = paymentMethods)
