/*
 * Converts the network order DTO into the OrderDetails model, one field at a time.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.login.OrderDetailsDto
import eu.velromex.library.repository.model.history.toOrderFare
import eu.velromex.library.repository.model.payment.PaymentType
import eu.velromex.library.repository.model.payment.toCard
import eu.velromex.library.repository.model.payment.toVoucher

fun OrderDetailsDto.toOrderDetails(): OrderDetails {
    // Nested DTO sections go through their own mappers only when present, so a missing section
    // stays null. paymentType is always passed, so the Cash constructor default is not used here.
    val orderDetails = OrderDetails(
        id = id,
        state = OrderState.from(state),

        pickup = pickup?.toAddress(),
        destination = destination?.toAddress(),
        driver = driver?.toOrderDriver(),

        paymentType = PaymentType.fromString(paymentType),
        card = card?.toCard(),
        voucher = voucher?.toVoucher(),

        fare = fare?.toOrderFare(),
        createTs = createTs
    )

    return orderDetails
}
