/*
 * Serializable voucher record, so it can be stored or passed as a Serializable value.
 */
package eu.velromex.library.network.dto.payment

import java.io.Serializable

/**
 * notes is nullable but has no default, so it must be passed; destinationTariffId is a var and can
 * be set after construction.
 */
data class VoucherDto(
        val id: Long,
        val type: String,
        val value: Double,
        val company: String? = null,
        val notes: String?,
        val expiration: Int? = null,
        val valueTripFixed: Double = 0.0,
        var destinationTariffId: Int? = null,
) : Serializable
