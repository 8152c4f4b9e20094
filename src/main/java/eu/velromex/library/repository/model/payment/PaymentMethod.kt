/*
 * Sealed payment-method base plus the mappers between card and voucher models, their network DTOs
 * and the stored VoucherDao. Cards convert both ways between Card and CardDto. Vouchers go from
 * model to DTO, from DTO to model or DAO, and from DAO back to model, with the type carried as a
 * string and turned back into an enum through VoucherType.fromValue.
 */
package eu.velromex.library.repository.model.payment

import eu.velromex.library.network.dto.payment.CardDto
import eu.velromex.library.network.dto.payment.VoucherDto
import eu.velromex.library.storage.dao.VoucherDao
import java.io.Serializable

/**
 * How a trip is paid: Cash, a Card or a Voucher. The client reads the type both as the property
 * paymentType and through getPaymentType(); the property's JVM getter is renamed so the two can
 * stand side by side.
 */
sealed class PaymentMethod(@get:JvmName("paymentType") val paymentType: PaymentType) : Serializable {

    fun getPaymentType(): PaymentType = paymentType
}

/**
 * Maps the DTO's pan to number and resolves the issuer string to a CardType.
 */
fun CardDto.toCard(): Card {
    return Card(
        alias = this.alias,
        number = this.pan,
        type = CardType.fromCardIssuer(cardIssuer),
        active = this.active,
        id = this.id,
        isBlocked = isBlocked,
        isExpired = isExpired
    )
}

/**
 * The issuer is sent lowercased. Active defaults to the card's own flag but can be overridden, so
 * toCardDto(active = true) sends an inactive card as active.
 */
fun Card.toCardDto(active: Boolean = this.active): CardDto {
    return CardDto(
        alias = this.alias,
        cardIssuer = this.type.issuer.lowercase(),
        pan = this.number,
        active = active,
        id = this.id,
        isBlocked = this.isBlocked,
        isExpired = this.isExpired
    )
}

/**
 * The enum type goes out as its string value, the form that VoucherType.fromValue reads back.
 */
fun Voucher.toVoucherDto(): VoucherDto {
    return VoucherDto(
        id = this.id,
        type = this.type.value,
        value = this.value,
        company = this.company,
        notes = this.notes,
        expiration = this.expiration,
        valueTripFixed = valueTripFixed,
        destinationTariffId = destinationTariffId
    )
}

/**
 * Keeps the voucher type as its raw string for storage.
 */
fun VoucherDto.toVoucherDao(): VoucherDao {
    return VoucherDao(
        id = this.id,
        type = this.type,
        value = this.value,
        company = this.company,
        notes = this.notes,
        expiration = this.expiration
    )
}

/**
 * This builder and the DAO one below resolve the type string through VoucherType.fromValue.
 */
fun VoucherDto.toVoucher(): Voucher {
    return Voucher(
        id = this.id,
        type = VoucherType.fromValue(this.type),
        value = this.value,
        company = this.company,
        notes = this.notes,
        expiration = this.expiration
    )
}

fun VoucherDao.toVoucher(): Voucher {
    return Voucher(
        id = this.id,
        type = VoucherType.fromValue(this.type),
        value = this.value,
        company = this.company,
        notes = this.notes,
        expiration = this.expiration
    )
}
