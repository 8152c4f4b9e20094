/*
 * Models a voucher payment method. Equality and hashing use only id, type, value, company and
 * notes, so vouchers that differ only in expiration, valueTripFixed, destinationTariffId or
 * isCorporateFixed are still equal.
 */
package eu.velromex.library.repository.model.payment

data class Voucher(
    val id: Long,
    var type: VoucherType,
    val value: Double,
    val company: String? = null,
    val notes: String?,
    val expiration: Int? = null,
    var valueTripFixed: Double = 0.0,
    var destinationTariffId: Int? = null,
    var isCorporateFixed: Boolean = false
) : PaymentMethod(PaymentType.Voucher) {

    /**
     * Mixes the same five fields that equals compares, multiplying by 31 at each step; a null
     * company or notes contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other is Voucher && id == other.id && type == other.type && value == other.value && company == other.company && notes == other.notes
    }
}
