package eu.velromex.library.storage.dao

import java.io.Serializable

/**
 * type is kept as the raw string value, the form VoucherType.fromValue reads.
 */
data class VoucherDao(
        val id: Long,
        val type: String,
        val value: Double,
        val company: String? = null,
        val notes: String? = null,
        val expiration: Int? = null
) : Serializable
